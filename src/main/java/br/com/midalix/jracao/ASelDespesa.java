/*
 * Lists expense types from the local database and returns the tapped one through pub.despesasel
 * and pub.despesanome. Both are cleared on open, so backing out leaves 0 and an empty name for the
 * caller.
 */
package br.com.midalix.jracao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.addespesas;
import br.com.midalix.jracao.classes.despesas;

import java.util.ArrayList;

public class ASelDespesa extends AppCompatActivity {

    private ListView ldespesas;

    private ArrayList<despesas> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lseldespesa);

        pub.despesasel = 0;
        pub.despesanome = "";

        ldespesas = findViewById(R.id.lSelDespesas);

        // The same list goes to the adapter and is read by the click listener, so a row's position
        // indexes it directly.
        lista = pub.meubd.ListarDespesas();

        addespesas ads = new addespesas(this, R.layout.lrowdespesa, lista);

        ldespesas.setAdapter(ads);
        ldespesas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only the id and description are returned, and the screen closes right after.
                pub.despesasel = lista.get(i).id;
                pub.despesanome = lista.get(i).descricao;

                finish();

            }
        });

    }
}
