/*
 * Lets the user type a filter and press Procurar to list matching places. Tapping one returns its
 * id and name through pub.localsel and pub.localnome and closes the screen. Both are cleared on
 * open, so backing out returns 0, which ALancarViagem reads as no place.
 */
package br.com.midalix.jracao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.adlocais;
import br.com.midalix.jracao.classes.locais;

import java.util.ArrayList;

public class ASelLocal extends AppCompatActivity {

    private EditText efiltro;
    private Button bprocurar;
    private ListView llocais;

    private ArrayList<locais> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lsellocal);

        pub.localsel = 0;
        pub.localnome = "";

        efiltro = findViewById(R.id.eSLocFiltro);

        bprocurar = findViewById(R.id.bSLocProcurar);
        bprocurar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Montar();
            }
        });

        // The list stays empty until the first search.
        llocais = findViewById(R.id.lSLocLista);

    }

    private void Montar() {

        try {

            // The filter text is passed as typed, and what it matches is decided by ListarLocais.
            lista = pub.meubd.ListarLocais(efiltro.getText().toString());

            // A null result leaves the list from the previous search on screen.
            if (lista == null) {
                return;
            }

            adlocais adl = new adlocais(this, R.layout.lrowlocal, lista);

            llocais.setAdapter(adl);
            llocais.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // lista is the list given to the adapter, so i indexes it directly.
                    pub.localsel = lista.get(i).id;
                    pub.localnome = lista.get(i).nome;

                    finish();

                }
            });

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());

        }

    }

}
