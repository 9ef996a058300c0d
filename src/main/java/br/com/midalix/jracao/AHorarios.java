/*
 * Lists the driver's schedule records from the local database pub.meubd and lets each one be
 * added, edited or deleted. The record to edit is handed to ALancarHorario through the shared
 * pub.horariosel: 0 for a new record, or the id of the tapped row. That screen is started with
 * request code 9, so onActivityResult reloads the list when it returns. Deletion passes through
 * two dialogs, Editar and then ExcluirHorario, and runs a DELETE through pub.meubd.Executar before
 * Montar rebuilds the list.
 */
package br.com.midalix.jracao;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.adhorarios;
import br.com.midalix.jracao.classes.horarios;

import java.util.ArrayList;

public class AHorarios extends AppCompatActivity {
    private Button bnovo;
    private ListView lhorlista;
    private ArrayList<horarios> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lhorarios);

        bnovo = findViewById(R.id.bHorNovo);
        bnovo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pub.horariosel = 0; // Inclusão
                Intent intt   = new Intent(AHorarios.this, ALancarHorario.class);
                startActivityForResult(intt, 9);
            }
        });

        lhorlista = findViewById(R.id.lHorLista);

        Montar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads whatever the result code, so it also refreshes when the user leaves the
        // editor without saving.
        if (requestCode == 9) { // Horários
            Montar();
        }
    }

    private void Montar() {
        try {
            // A null from ListarHorarios is treated as having no records, so the adapter always
            // receives a list.
            if ((lista = pub.meubd.ListarHorarios()) == null) { lista = new ArrayList<>(); }
            adhorarios adhorarios = new adhorarios(this, R.layout.lrowhorario, lista);
            lhorlista.setAdapter(adhorarios);
            lhorlista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Passes the record id rather than the position. The dialog lambdas capture it
                    // by value.
                    Editar(lista.get(i).id);
                }
            });
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    private void Editar(int hid) {
        try {
            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle("A T E N Ç Ã O ! !");
            alerta.setMessage("SELECIONE O QUE VC QUER FAZER:\nE D I T A R    o u    E X C L U I R");
            // The positive button edits and the negative button deletes. Deleting does not happen
            // here; it opens a second confirmation first.
            alerta.setPositiveButton(" EDITAR ", (dialog, which) -> {
                pub.horariosel = hid;
                Intent intt   = new Intent(this, ALancarHorario.class);
                startActivityForResult(intt, 9);
                dialog.dismiss();
            });
            alerta.setNegativeButton(" EXCLUIR ", (dialog, which) -> {
                ExcluirHorario(hid);
                dialog.dismiss();
            });
            alerta.show();
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    private void ExcluirHorario(int hid) {
        try {
            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle("A T E N Ç Ã O ! !");
            alerta.setMessage("Excluir a viagem selecionada?");
            alerta.setPositiveButton(" SIM ", (dialog, which) -> {
                // hid is appended as a number; for example, 4 gives DELETE FROM horarios WHERE id
                // = 4;.
                String sql = "DELETE FROM horarios WHERE id = " + String.valueOf(hid) + ";";
                // On failure the message includes pub.meubd.berro, and the list is not rebuilt.
                if (!pub.meubd.Executar(sql)) {
                    pub.Aviso(this, "Erro ao excluir hrário: " + pub.meubd.berro);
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
}
