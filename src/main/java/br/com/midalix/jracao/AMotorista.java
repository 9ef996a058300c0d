/*
 * Registers the device's driver (tractor plate, trailer plate, name) against a remote motorista
 * table reached through Api, then stores the result as the local config row in pub.cfg. Searching
 * by tractor plate fills the name, trailer, motoristaId and the liberado and adm flags. When
 * several rows match, the choice goes through ASelMotorista using pub.lmotos and pub.indexsel.
 * Saving first inserts the driver on the server if no id is known for the current plate, then
 * replaces the config table contents and closes.
 */
package br.com.midalix.jracao;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.classes.config;
import br.com.midalix.jracao.classes.motorista;

import java.util.ArrayList;

import org.json.JSONArray;

public class AMotorista extends AppCompatActivity {

    private EditText ecavalo, ereboque, enome;
    private Button bplaca, bgravar;

    /**
     * liberado and adm are copied from server rows or from the existing config, never from the
     * form. A driver newly inserted on the server gets false for both.
     */
    private boolean liberado = false;
    private boolean adm = false;

    /**
     * Zero means no server id is known for the plate held in placa.
     */
    private int motoristaId = 0;
    private String placa = ""; // placa da última pesquisa

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lmotorista);

        ecavalo = findViewById(R.id.eMotCavalo);
        ereboque = findViewById(R.id.eMotReboque);
        enome = findViewById(R.id.eMotNome);

        bplaca = findViewById(R.id.bMotPlaca);
        bplaca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PesquisarOnline();

            }
        });

        bgravar = findViewById(R.id.bMotGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the plate was edited after the last search, or no search was made and placa
                // is still "", the id is dropped and IncluirOnline looks the plate up again. The
                // field is uppercased because placa is stored uppercased.
                if (!placa.equals(ecavalo.getText().toString().toUpperCase())) motoristaId = 0;

                if (motoristaId == 0) {

                    // incluir online
                    if (IncluirOnline() == false) {
                        return;
                    }

                }

                // Config is kept as a single row by deleting everything before the insert.
                pub.meubd.Executar("DELETE FROM config;");

                pub.cfg = new config();
                pub.cfg.id = motoristaId;
                pub.cfg.motorista = enome.getText().toString();
                pub.cfg.placacavalo = ecavalo.getText().toString().toUpperCase();
                pub.cfg.placareboque = ereboque.getText().toString().toUpperCase();
                pub.cfg.liberado = liberado;
                pub.cfg.adm = adm;

                if (pub.meubd.IncluirConfig(pub.cfg) == false) {

                    pub.Aviso(AMotorista.this, "Erro ao gravar motorista: " + pub.meubd.berro);
                    return;

                }

                finish();

            }
        });

        // The form is prefilled from the existing config, but motoristaId stays 0. Saving without
        // a new search therefore looks the plate up on the server again.
        if (pub.cfg != null) {

            ecavalo.setText(pub.cfg.placacavalo);
            ereboque.setText(pub.cfg.placareboque);
            enome.setText(pub.cfg.motorista);

            liberado = pub.cfg.liberado;
            adm = pub.cfg.adm;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9) {

            // indexsel stays -1 when the user leaves ASelMotorista without tapping, which leaves
            // the fields as they were. The tractor plate is not copied because every listed row
            // matched the searched plate. lmotos and indexsel are cleared so a later return does
            // not reuse them.
            if (pub.indexsel != -1) {

                motoristaId = pub.lmotos.get(pub.indexsel).id;

                ereboque.setText(pub.lmotos.get(pub.indexsel).placareboque);
                enome.setText(pub.lmotos.get(pub.indexsel).nome);

                liberado = pub.lmotos.get(pub.indexsel).liberado;
                adm = pub.lmotos.get(pub.indexsel).adm;

                pub.lmotos = null;
                pub.indexsel = -1;

            }

        }

    }

    /**
     * Returns true when the fields are settled (no match or one match) and false when the chooser
     * was opened or an error was shown. The click handler ignores the result.
     */
    private boolean PesquisarOnline() {

        try {

            // verificar se a placa está cadastrada

            placa = ecavalo.getText().toString().toUpperCase();
            // Single quotes are doubled to fit inside the SQL string literal.
            String sql = "SELECT * FROM motorista WHERE PlacaCavalo = '" + placa.replace("'", "''") + "';";

            String resp = Api.APILer(sql);

            // An empty response is taken as no rows, so the id and both flags are reset and saving
            // will insert the driver.
            if (resp.isEmpty()) {

                // não encontrou: o Gravar inclui o motorista no servidor

                motoristaId = 0;

                liberado = false;
                adm = false;

                return true;

            } else {

                // encontrou pelo menos 1

                JSONArray arr = new JSONArray(resp);

                // Each field arrives as a JSON string and is parsed, with a nonzero "Liberado" or
                // "adm" read as true.
                if (arr.length() > 1) {

                    pub.lmotos = new ArrayList<>();

                    for (int i = 0; i < arr.length(); i++) {

                        motorista mot = new motorista();

                        mot.id = Integer.parseInt(arr.getJSONObject(i).getString("Id"));
                        mot.nome = arr.getJSONObject(i).getString("Nome");
                        mot.cpf = arr.getJSONObject(i).getString("CPF");
                        mot.cnh = arr.getJSONObject(i).getString("CNH");
                        mot.placacavalo = arr.getJSONObject(i).getString("PlacaCavalo");
                        mot.placareboque = arr.getJSONObject(i).getString("PlacaReboque");
                        mot.liberado = (Integer.parseInt(arr.getJSONObject(i).getString("Liberado")) != 0);
                        mot.adm = (Integer.parseInt(arr.getJSONObject(i).getString("adm")) != 0);

                        pub.lmotos.add(mot);

                    }

                    Intent it = new Intent(AMotorista.this, ASelMotorista.class);
                    startActivityForResult(it, 9);

                    // The chosen row is applied later, in onActivityResult.
                    return false;

                } else {

                    // Exactly one row: its id, trailer, name and flags are taken directly.
                    motoristaId = Integer.parseInt(arr.getJSONObject(0).getString("Id"));

                    ereboque.setText(arr.getJSONObject(0).getString("PlacaReboque").toUpperCase());
                    enome.setText(arr.getJSONObject(0).getString("Nome"));
                    liberado = (Integer.parseInt(arr.getJSONObject(0).getString("Liberado")) != 0);
                    adm = (Integer.parseInt(arr.getJSONObject(0).getString("adm")) != 0);

                    return true;

                }

            }

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());
            return false;

        }

    }

    /**
     * Returns true with motoristaId set when the plate already exists or the insert succeeded, and
     * false after showing a message. A non-empty name is required first.
     */
    private boolean IncluirOnline() {

        try {

            if (enome.getText().toString().isEmpty()) {
                pub.Aviso(AMotorista.this, "Nome não informado...");
                return false;
            }

            // verificar se a placa está cadastrada

            String sql = "SELECT * FROM motorista WHERE PlacaCavalo = '" + ecavalo.getText().toString().toUpperCase().replace("'", "''") + "';";

            String resp = Api.APILer(sql);

            // The new id is the highest Id plus 1, for example 41 gives 42, or 1 when the query
            // returns nothing.
            if (resp.isEmpty()) {

                // não encontrou

                // buscar o maior id + 1

                sql = "SELECT Id FROM motorista ORDER BY Id DESC LIMIT 0,1;";

                String resp2 = Api.APILer(sql);

                if (resp2.isEmpty()) {

                    motoristaId = 1;

                } else {

                    JSONArray arr = new JSONArray(resp2);

                    motoristaId = Integer.parseInt(arr.getJSONObject(0).getString("Id")) + 1;

                }

                // CPF and CNH are sent empty, and Liberado and adm are sent as 0.
                sql = "INSERT INTO motorista (Id, Nome, CPF, CNH, PlacaCavalo, PlacaReboque, Liberado, adm) VALUES ("
                        + String.valueOf(motoristaId) + ", '" + enome.getText().toString().replace("'", "''") + "', "
                        + "'', '', '" + ecavalo.getText().toString().toUpperCase().replace("'", "''") + "', "
                        + "'" + ereboque.getText().toString().toUpperCase().replace("'", "''") + "', 0, 0);";

                if (Api.APIExec(sql) == false) {

                    pub.Aviso(AMotorista.this, "Erro ao gravar motorista: " + Api.merro);
                    return false;

                }

                liberado = false;
                adm = false;

            } else {

                // já existe, então usar o mesmo Id
                JSONArray arr = new JSONArray(resp);
                // For a plate already on the server, the first row's id and flags are reused. The
                // typed name and trailer are not sent to the server.
                motoristaId = Integer.parseInt(arr.getJSONObject(0).getString("Id"));
                liberado = (Integer.parseInt(arr.getJSONObject(0).getString("Liberado")) != 0);
                adm = (Integer.parseInt(arr.getJSONObject(0).getString("adm")) != 0);

            }

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());
            return false;

        }

        return true;

    }

}
