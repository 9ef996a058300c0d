/*
 * Edits one work-hours record on a portrait form: a date, a start time, a break start, a break end
 * and an end time. On open, a nonzero pub.horariosel loads that record through pub.meubd and fills
 * the fields. Saving copies the fields back, then either inserts a new record under the next id or
 * updates the loaded one, and closes the screen. A database failure shows pub.meubd.berro and
 * keeps the screen open.
 */
package br.com.midalix.jracao;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.classes.horarios;

public class ALancarHorario extends AppCompatActivity {

    private EditText edata, einicio, eintini, eintfim, efim;
    private Button bgravar;

    /**
     * Stays null until a record is loaded in onCreate or created in Gravar, and Gravar treats null
     * as a new record.
     */
    private horarios hor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.llancarhorario);

        edata = findViewById(R.id.eLHorData);
        einicio = findViewById(R.id.eLHorInicio);
        eintini = findViewById(R.id.eLHorIntIni);
        eintfim = findViewById(R.id.eLHorIntFim);
        efim = findViewById(R.id.eLHorFim);

        bgravar = findViewById(R.id.bLHorGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });

        // Zero means a new entry, so the fields start empty.
        if (pub.horariosel != 0) {

            hor = pub.meubd.LerHorarios(pub.horariosel);

            if (hor != null) {

                edata.setText(pub.FormataData(hor.data, "dd/MM/yyyy"));
                einicio.setText(hor.horainicio);
                eintini.setText(hor.intinicio);
                eintfim.setText(hor.intfim);
                efim.setText(hor.horafim);

            }

        }

    }

    private void Gravar() {

        try {

            String data = edata.getText().toString();

            // A date typed without slashes is split as two digits, two digits, then the rest, so
            // "12345678" becomes "12/34/5678". Text shorter than four characters throws here, and
            // the catch below shows the error.
            if (data.contains("/") == false) {
                data = data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4);
            }

            // This also covers a nonzero pub.horariosel whose record could not be read. Resetting
            // horariosel to 0 sends that case to the insert branch below, under a fresh id from
            // PrxHorario.
            if (hor == null) {

                pub.horariosel = 0;
                hor = new horarios();
                hor.id = pub.meubd.PrxHorario();

            }

            hor.data = pub.TextoData(data, "dd/MM/yyyy");
            hor.horainicio = einicio.getText().toString();
            hor.intinicio = eintini.getText().toString();
            hor.intfim = eintfim.getText().toString();
            hor.horafim = efim.getText().toString();

            // pub.horariosel is still nonzero only when onCreate loaded a record, so that record
            // is updated.
            if (pub.horariosel == 0) {

                if (pub.meubd.IncluirHorarios(hor) == false) {

                    pub.Aviso(this, "Erro: " + pub.meubd.berro);
                    return;

                }

            }
            else {

                if (pub.meubd.AlterarHorarios(hor) == false) {

                    pub.Aviso(this, "Erro: " + pub.meubd.berro);
                    return;

                }

            }

            // Reached only after the insert or update succeeded.
            finish();

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());

        }

    }

}
