/*
 * Lists the saved trips in a portrait screen, shows the sum of their values, and lets the user
 * add, edit or delete a trip. Montar rebuilds the list and the total at start, on every return
 * from request code 9 and after a delete. The trip to open is handed to ALancarViagem through the
 * shared pub.viagemsel: 0 for a new trip, or the tapped id for editing. The tapped id waits in
 * vsel while the choice dialog and the delete confirmation are open.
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

import br.com.midalix.jracao.adapters.adviagens;
import br.com.midalix.jracao.classes.viagens;

import java.util.ArrayList;

public class AViagens extends AppCompatActivity
{
    private ListView lviagens;
    private Button bnova;
    private TextView ttotal;
    private ArrayList<viagens> lista;
    /**
     * Holds the database id of the last tapped trip, not its list position; it stays 0 until a row
     * is tapped.
     */
    private int vsel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lviagens);
        ttotal = findViewById(R.id.tCViaTotal);
        bnova = findViewById(R.id.bCViaNova);
        bnova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // A value of 0 marks a new trip; the edit path puts the tapped id here instead.
                pub.viagemsel = 0;
                Intent it = new Intent(AViagens.this, ALancarViagem.class);
                // The result code is never checked, so the list reloads even if the user leaves
                // the launch screen without saving.
                startActivityForResult(it, 9); // Lancar Viagem.
            }
        });
        lviagens = findViewById(R.id.lCViaLista);
        Montar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 is used for both new and edit launches, so either return refreshes the
        // list.
        if ( requestCode == 9 ) {
            Montar();
        }
    }

    private void Montar()
    {
        try {
            lista = pub.meubd.ListarViagens();
            // A null result becomes an empty list, so the total shows 0 and the adapter still gets
            // a list.
            if ( lista == null ) {
                lista = new ArrayList<viagens>();
            }
            // Example: trips worth 10.5 and 4.25 sum to 14.75, which is then passed to pub.Formata
            // with the pattern "0.00".
            double ttot = 0.00;
            for (int r=0; r < lista.size(); r++ ) {
                ttot += lista.get(r).valor;
            }
            ttotal.setText(pub.Formata(ttot, "0.00"));
            adviagens adapt = new adviagens(this, R.layout.lrowviagem, lista);
            lviagens.setAdapter(adapt);
            // The listener reads the field lista, so a tapped position always indexes the list
            // built by the latest Montar.
            lviagens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    vsel = lista.get(position).id;
                    TratarClick(); // selecionou...
                }
            });
        }
        catch(Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    private void TratarClick()
    {
        try {
            AlertDialog.Builder eb = new AlertDialog.Builder(this);
            eb.setTitle("A T E N Ç Ã O ! !");
            eb.setMessage("SELECIONE O QUE VC QUER FAZER:\n" +
                    "E D I T A R    o u    E X C L U I R");
            // Edit reuses request code 9, so the list and total are rebuilt when the launch screen
            // closes.
            eb.setPositiveButton(" EDITAR ", (dialog, which) -> {
                pub.viagemsel = vsel;
                startActivityForResult(new Intent(this, ALancarViagem.class), 9);
                dialog.dismiss();
            });
            eb.setNegativeButton(" EXCLUIR ", (dialog, which) -> {
                // Delete opens a second dialog, so nothing is removed until the user confirms
                // there.
                ExcluirViagem(vsel);
                dialog.dismiss();
            });
            eb.show();
        }
        catch(Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }

    /**
     * Pede confirmacao e exclui a viagem selecionada.
     */
    private void ExcluirViagem(int id)
    {
        try {
            AlertDialog.Builder eb = new AlertDialog.Builder(this);
            eb.setTitle("A T E N Ç Ã O ! !");
            eb.setMessage("Excluir a viagem selecionada?");
            eb.setPositiveButton(" SIM ", (dialog, which) -> {
                // The id is written into the statement as decimal text, for example "DELETE FROM
                // viagens WHERE id = 7;".
                String cmd = "DELETE FROM viagens WHERE id = " + String.valueOf(id) + ";";
                // On failure the message from pub.meubd.berro is shown, and the early return skips
                // Montar, so the list stays as it was.
                if ( !pub.meubd.Executar(cmd) ) {
                    pub.Aviso(this, "Erro ao excluir viagem: " + pub.meubd.berro);
                    return;
                }
                // The list is rebuilt so the deleted row goes away and the total is summed again.
                Montar();
                dialog.dismiss();
            });
            eb.setNegativeButton(" NÃO ", (dialog, which) -> {
                dialog.dismiss();
            });
            eb.show();
        }
        catch(Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }



}
