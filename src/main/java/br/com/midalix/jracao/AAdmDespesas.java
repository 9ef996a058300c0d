/*
 * Maintains expense types stored in the remote despesas table. Montar reads every row through Sql
 * into lista, binds the rows to the list view, and makes a tap on a row offer its deletion through
 * Api. The edit panel's save button calls Gravar, which sends an INSERT when sid is 0 and
 * otherwise an UPDATE. After any successful write, Montar runs again so the view matches the
 * table.
 */
package br.com.midalix.jracao;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.addespesas;
import br.com.midalix.jracao.classes.despesas;

import java.util.ArrayList;

public class AAdmDespesas extends AppCompatActivity{
    /**
     * Id of the expense being edited. 0 makes Gravar build an INSERT; any other value builds an
     * UPDATE of that Id.
     */
    private int sid = 0;
    private ArrayList<despesas> lista;
    private EditText edescricao;
    private Button bnova;
    private Button bgravar;
    private ListView ldespesas;
    private LinearLayout lledicao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ladmdespesas);

        // Montagem da tela
        edescricao = findViewById(R.id.eGDesDescricao);

        bnova = findViewById(R.id.bGDesNova);
        bnova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to insert mode before showing the panel, so the next save adds a row.
                sid = 0; // inclusão;
                lledicao.setVisibility(View.VISIBLE);
            }
        });

        bgravar = findViewById(R.id.bGDesGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });

        ldespesas = findViewById(R.id.lGDesLista);

        lledicao = findViewById(R.id.llGDesEdicao);
        // Starts empty so lista is never null, even if Montar returns early on a query error.
        lista = new ArrayList<>();

        // Montar a lista de despesas
        Montar();
    }

    private void Montar() {
        try {
            despesas d;

            // Remontar a Lista

            Sql sql = new Sql("SELECT * FROM despesas ORDER BY Id;");
            // On a query error the previous adapter and click listener stay in place. Only the
            // message is shown.
            if (!sql.OK()) { pub.Aviso(this, "Erro ao listar despesas: " + sql.Erro()); return; }

            // A new list on each call, so rebuilding after a delete or save does not append
            // duplicate rows. The adapter below is built on this new instance.
            lista = new ArrayList<>();
            if (!sql.Vazio()) {
                // Rows are visited in the query's Id order. Prx(n) is called for each row before
                // its columns are read by name.
                for (int n = 0; n < sql.Tam(); n++) {
                    sql.Prx(n);
                    d = new despesas();
                    d.id = sql.Longo("Id");
                    d.descricao = sql.Texto("Descricao");
                    d.tipo = sql.Texto("Tipo");
                    lista.add(d);
                }
            }
            sql.Dispose();

            // Montar o Adapter
            addespesas adespesas = new addespesas(this, R.layout.lrowdespesa, lista);
            ldespesas.setAdapter(adespesas);
            ldespesas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads the field lista when the tap happens. Each Montar binds a new adapter
                    // to the list it has just stored, so position i matches the row shown.
                    Excluir(lista.get(i).id);
                }
            });
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    private void Excluir(long vid) {
        try {
            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle("A T E N Ç Ã O ! !");
            alerta.setMessage("Excluir a despesa selecionada?");
            alerta.setPositiveButton(" SIM ", (dialog, which) -> {
                // vid is appended as a plain number; for example, 7 gives DELETE FROM despesas
                // WHERE id = 7;. On failure the error from Api.merro is shown and the list is not
                // rebuilt.
                if (!Api.APIExec("DELETE FROM despesas WHERE id = " + String.valueOf(vid) + ";")) {
                    pub.Aviso(this, "Erro excluindo: " + Api.merro);
                    return;
                }
                Montar();
                dialog.dismiss();
            });
            alerta.setNegativeButton(" NÃO ", (dialog, which) -> dialog.dismiss());
            alerta.show();
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    private void Gravar() {
        try {
            String sql = "";
            // Aspas simples duplicadas para não quebrar o literal SQL
            String descricao = edescricao.getText().toString().trim().replace("'", "''");
            if (sid == 0) {
                // Inclusão
                sql = "INSERT INTO despesas (Id, Descricao, Tipo) VALUES (0, '" + descricao + "', 'V');";
            } else {
                sql = "UPDATE despesas SET Descricao = '" + descricao + " WHERE Id = " + String.valueOf(sid) + ";";
            }
            if (!Api.APIExec(sql)) {
                pub.Aviso(this, "Erro ao gravar: " + Api.merro);
                return;
            }
            Montar();
            // The panel is hidden only after a successful write, so on an error the typed text
            // stays for another try.
            lledicao.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }
}
