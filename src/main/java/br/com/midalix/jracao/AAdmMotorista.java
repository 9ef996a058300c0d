/*
 * Maintains drivers stored in the remote motorista table. Montar loads the rows through Sql into
 * lista and binds them with the admotorista adapter. A tap on a row copies that driver into the
 * edit panel and sets sid to its Id, while the new button clears the panel and sets sid to 0.
 * Gravar validates the form, asks PrxMotorista for a fresh Id when sid is 0 and sends an INSERT,
 * otherwise an UPDATE of row sid, through Api.APIExec. After a successful save the form is
 * cleared, sid returns to 0 and Montar reloads the list.
 */
package br.com.midalix.jracao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.admotorista;
import br.com.midalix.jracao.classes.motorista;

import java.util.ArrayList;

import org.json.JSONArray;

public class AAdmMotorista extends AppCompatActivity {
    private ArrayList<motorista> lista;
    private LinearLayout lledicao;
    private ListView lmoto;
    private EditText enome;
    private EditText ecpf;
    private EditText ecnh;
    private EditText ecavalo;
    private EditText ereboque;
    private CheckBox cliberado;
    private CheckBox cadm;
    private Button bnovo;
    private Button bgravar;

    /**
     * Id of the driver in the edit panel; 0 means the next save inserts. It is set by a row tap
     * and during an insert by PrxMotorista, and it returns to 0 after each successful save.
     */
    private int sid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ladmmotorista);

        enome = findViewById(R.id.eGMotNome);
        ecpf = findViewById(R.id.eGMotCPF);
        ecnh = findViewById(R.id.eGMotCNH);
        ecavalo = findViewById(R.id.ePMotCavalo);
        ereboque = findViewById(R.id.eGMotReboque);
        cliberado = findViewById(R.id.cGMotLiberado);
        cadm = findViewById(R.id.cGMotAdm);
        bnovo = findViewById(R.id.bGMotNovo);
        bnovo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every field as well as sid stops a previously tapped driver's data from
                // being saved as a new row.
                sid = 0; // inclusão
                enome.setText("");
                ecpf.setText("");
                ecnh.setText("");
                ecavalo.setText("");
                ereboque.setText("");
                cliberado.setChecked(false);
                cadm.setChecked(false);
                lledicao.setVisibility(View.VISIBLE);
            }
        });

        bgravar = findViewById(R.id.bGMotGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });

        lmoto = findViewById(R.id.lGMotLista);

        lledicao = findViewById(R.id.lGMotEdicao);

        Montar();
    }

    private void Montar() {
        try {
            motorista m;

            // Carregar a Lista de Motoristas
            Sql sql = new Sql("SELECT * FROM motorista ORDER BY Id;");
            // On a query error the message is shown, and the current list and adapter are left as
            // they are.
            if (!sql.OK()) {
                pub.Aviso(this, "Montar:" + sql.Erro());
                return;
            } else {
                if (!sql.Vazio()) {
                    lista = new ArrayList<>();
                    for (int i = 0; i < sql.Tam(); i++) {
                        sql.Prx(i);
                        m = new motorista();
                        m.id            = sql.Inteiro("Id");
                        m.nome          = sql.Texto("Nome");
                        m.cpf           = sql.Texto("CPF");
                        m.cnh           = sql.Texto("CNH");
                        m.placacavalo   = sql.Texto("PlacaCavalo");
                        m.placareboque  = sql.Texto("PlacaReboque");
                        // Liberado and adm are read with SimNao into booleans, which later set the
                        // two check boxes.
                        m.liberado      = sql.SimNao("Liberado");
                        m.adm           = sql.SimNao("adm");
                        lista.add(m);
                    }
                }
                sql.Dispose();
            }

            // Montar a Lista
            admotorista amoto = new admotorista(this, R.layout.lrowmotorista, lista);
            lmoto.setAdapter(amoto);
            lmoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the field lista when the tap happens. Each Montar binds its adapter to
                    // the list it holds, so position i selects the driver shown in that row.
                    sid = lista.get(i).id;
                    enome.setText(lista.get(i).nome);
                    ecpf.setText(lista.get(i).cpf);
                    ecnh.setText(lista.get(i).cnh);
                    ecavalo.setText(lista.get(i).placacavalo);
                    ereboque.setText(lista.get(i).placareboque);
                    cliberado.setChecked(lista.get(i).liberado);
                    cadm.setChecked(lista.get(i).adm);
                    lledicao.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            pub.Aviso(this, "Montar: " + e.getMessage());
        }
    }

    private void Gravar() {
        try {
             String sql = "";

             // Validações
             if (enome.getText().toString().isEmpty()) {
                 pub.Aviso(this, "Nome não informado...");
                 return;
             }
            if (ecavalo.getText().toString().isEmpty()) {
                pub.Aviso(this, "Placa do veículo de tração não informada...");
                return;
            }

            // Aspas simples duplicadas para não quebrar os literais SQL
            String nome = enome.getText().toString().replace("'", "''");
            String cpf = ecpf.getText().toString().replace("'", "''");
            String cnh = ecnh.getText().toString().replace("'", "''");
            // Plates are upper-cased before quoting; for example, abc1d23 is stored as ABC1D23.
            String cavalo = ecavalo.getText().toString().toUpperCase().replace("'", "''");
            String reboque = ereboque.getText().toString().toUpperCase().replace("'", "''");

            if (sid == 0) {
                // Pegar o próximo ID
                sid = PrxMotorista();
                // PrxMotorista has already shown its own message when it returns -1. sid is put
                // back to 0 so the form stays in insert mode, and nothing is sent.
                if (sid == -1) {
                    sid = 0;
                    return;
                }
                // Inclusão
                sql = "INSERT INTO motorista (Id, Nome, CPF, CNH, PlacaCavalo, PlacaReboque, Liberado, adm) VALUES (";
                sql = sql + String.valueOf(sid) + ", ";
                sql = sql + "'" + nome + "', ";
                sql = sql + "'" + cpf + "', ";
                sql = sql + "'" + cnh + "', ";
                sql = sql + "'" + cavalo + "', ";
                sql = sql + "'" + reboque + "', ";
                // Booleans go into the SQL as the bare words True and False. For example, sid 5,
                // name Ana, blank CPF and CNH, tractor plate ABC1234, blank trailer and only
                // Liberado checked give VALUES (5, 'Ana', '', '', 'ABC1234', '', True, False);.
                if (cliberado.isChecked()) {
                    sql = sql + "True, ";
                } else {
                    sql = sql + "False, ";
                }
                if (cadm.isChecked()) {
                    sql = sql + "True);";
                } else {
                    sql = sql + "False);";
                }
            } else {
                // Sets the same columns as the insert except Id, which appears only in the WHERE
                // clause appended below.
                sql = "UPDATE motorista SET Nome = '" + nome + "', CPF = '"
                                                      + cpf + "', CNH = '"
                                                      + cnh + "', PlacaCavalo = '"
                                                      + cavalo + "', PlacaReboque = '"
                                                      + reboque + "', ";
                if (cliberado.isChecked()) {
                    sql = sql + "Liberado = True, ";
                } else {
                    sql = sql + "Liberado = False, ";
                }

                if (cadm.isChecked()) {
                    sql = sql + "adm = True";
                } else {
                    sql = sql + "adm = False";
                }
                sql = sql + " WHERE Id = " + String.valueOf(sid) + ";";
            }
            // Tentar Gravar
            if (!Api.APIExec(sql)) {
                // On failure the form keeps its contents, so the user can correct it and save
                // again.
                pub.Aviso(this, "Gravar: " + Api.merro);
                return;
            } else {
                enome.setText("");
                ecpf.setText("");
                ecnh.setText("");
                ecavalo.setText("");
                ereboque.setText("");
                cliberado.setChecked(false);
                cadm.setChecked(false);
                // sid returns to 0 only after a successful write, together with the cleared
                // fields, so the panel reopens in insert mode.
                sid = 0;
                lledicao.setVisibility(View.INVISIBLE);
                Montar();
            }
        } catch (Exception e) {
            pub.Aviso(this, "Gravar: " + e.getMessage());
        }
    }

    /**
     * Finds the next driver Id by reading the single highest Id and adding one; for example, a top
     * row with Id 12 gives 13. It returns 1 when Api reports the marker VAZIO, meaning no rows. On
     * any other read error, or a parse failure, it shows a message and returns -1. The result is
     * also written into the field sid.
     */
    private int PrxMotorista() {
        try {
            String rjson = Api.APILer("SELECT Id FROM motorista ORDER BY Id DESC LIMIT 0,1;");
            if (rjson.isEmpty()) {
                if (Api.merro.equals("VAZIO")) {
                    return 1;
                } else {
                    pub.Aviso(this, "Próximo: " + Api.merro);
                }
                return -1;
            } else {
                // The Id arrives as text in the first object of a JSON array. A non-numeric value
                // makes Integer.parseInt throw, which goes to the catch and gives -1.
                JSONArray jsa = new JSONArray(rjson);
                sid = Integer.parseInt(jsa.getJSONObject(0).getString("Id")) + 1;
            }
        } catch (Exception e) {
            pub.Aviso(this, "Próximo: " + e.getMessage());
            return -1;
        }
        return sid;
    }
}
