/*
 * Shows all entries with their summed value. It adds entries through ALancarDespesa and deletes an
 * entry when it is tapped and the deletion confirmed. Montar reloads the list from the database,
 * recomputes the total and rebuilds the adapter. It runs on open, after returning from the add
 * screen (request code 9) and after a deletion.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.adlanctos;
import br.com.midalix.jracao.classes.lancamentos;

import java.util.ArrayList;

public class ASelLancto extends AppCompatActivity {

    private TextView ttotal;
    private Button blancar;
    private ListView llanctos;

    /**
     * Replaced on each Montar. The click listener reads it when tapped, so positions match the
     * adapter built from the same list.
     */
    private ArrayList<lancamentos> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lsellancto);

        ttotal = findViewById(R.id.tSLanTotal);

        blancar = findViewById(R.id.bSLanNovo);
        blancar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it = new Intent(ASelLancto.this, ALancarDespesa.class);
                startActivityForResult(it, 9);

            }
        });

        llanctos = findViewById(R.id.lSLanLista);

        Montar();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9) {

            Montar();

        }

    }

    private void Montar() {

        try {

            lista = pub.meubd.ListarLctos();

            // A null result is shown as an empty list with a total of 0.
            if (lista == null) {
                lista = new ArrayList<lancamentos>();
            }

            double total = 0;

            for (int i = 0; i < lista.size(); i++) {

                total += lista.get(i).valor;

            }

            // Grouped thousands and two decimals, so a sum of 1210.5 is shown with a group
            // separator and "50" as its decimals.
            ttotal.setText(pub.Formata(total, "###,##0.00"));

            adlanctos ad = new adlanctos(this, R.layout.lrowlancto, lista);

            llanctos.setAdapter(ad);
            llanctos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Tapping a row asks to delete it rather than opening it for editing.
                    Excluir(lista.get(i).id);

                }
            });

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());

        }

    }

    private void Excluir(int LanctoId) {

        try {

            AlertDialog.Builder bx = new AlertDialog.Builder(this);
            bx.setTitle("E X C L U I R ! !");
            bx.setMessage("Excluir Lançamento Selecionado?");

            bx.setPositiveButton("S I M", (dialog, which) -> {

                // The result of Executar is not checked, and the list is rebuilt either way.
                String sql = "DELETE FROM lancamentos WHERE id = " + String.valueOf(LanctoId) + ";";

                pub.meubd.Executar(sql);

                // Rebuilding drops the deleted row from the list and from the total.
                Montar();

                dialog.dismiss();

            });

            bx.setNegativeButton("N Ã O", (dialog, which) -> {

                dialog.dismiss();

            });

            bx.show();

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());

        }

    }

}
