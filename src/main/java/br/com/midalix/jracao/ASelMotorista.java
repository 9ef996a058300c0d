/*
 * Shows the driver rows that AMotorista put in pub.lmotos. Tapping one stores its position in
 * pub.indexsel and closes the screen. indexsel is reset to -1 on open, so backing out means no
 * choice. Only the position is returned, and AMotorista reads pub.lmotos at that index.
 */
package br.com.midalix.jracao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.adapters.admotorista;

public class ASelMotorista extends AppCompatActivity {

    private ListView lmotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lselmotorista);

        pub.indexsel = -1;

        lmotos = findViewById(R.id.lSMotoLista);

        // The adapter uses the shared list directly, so positions here are positions in
        // pub.lmotos.
        admotorista adm = new admotorista(this, R.layout.lrowmotorista, pub.lmotos);
        lmotos.setAdapter(adm);
        lmotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                pub.indexsel = i;

                finish();

            }
        });

    }

}
