/*
 * Administration menu screen, locked to portrait. onCreate inflates the ladm layout and looks up
 * its buttons. The driver and expense buttons each open their own management screen on top of this
 * one, and the back button closes this menu.
 */
package br.com.midalix.jracao;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class AAdm extends AppCompatActivity {
    private Button bmotorista;
    private Button bdespesas;
    private Button bviagens;
    private Button bponto;
    private Button brelatorios;
    private Button bvoltar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ladm);

        // Montagem da Tela
        bmotorista = findViewById(R.id.bAdmMotoristas);
        bmotorista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is requested, so when the driver screen closes this menu comes back as
                // it was, with nothing to reload.
                Intent intt   = new Intent(AAdm.this, AAdmMotorista.class);
                startActivity(intt);
            }
        });

        bdespesas = findViewById(R.id.bAdmDespesas);
        bdespesas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intt   = new Intent(AAdm.this, AAdmDespesas.class);
                startActivity(intt);
            }
        });

        bviagens = findViewById(R.id.bAdmViagens);

        bponto = findViewById(R.id.bAdmPonto);

        brelatorios = findViewById(R.id.bAdmRelatorios);

        bvoltar = findViewById(R.id.bAdmVoltar);
        bvoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this menu from the back stack, returning to whichever screen
                // opened it.
                finish();
            }
        });
    }
}
