/*
 * Records a trip (place, date and time, value, km, client id, notes) and, once it is saved, its
 * return date and time. The place is picked in ASelLocal, which writes pub.localsel and
 * pub.localnome, and onActivityResult reads them back. pub.viagemsel holds the trip being edited,
 * with zero meaning a new trip. Gravar inserts a new trip and then sets viagemsel to its id, so
 * later saves on the same screen update it and GravarRetorno is allowed. The return panel is shown
 * once a trip exists, whether loaded here or just saved.
 */
package br.com.midalix.jracao;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.classes.locais;
import br.com.midalix.jracao.classes.viagens;

import java.util.Date;

public class ALancarViagem extends AppCompatActivity {

    private TextView tlocal;
    private EditText edata, ehora, evalor, ekm, eidcliente, eobs,
            edataret, ehoraret;
    private Button blocal, bgravar, bretorno;
    private LinearLayout lretorno;

    /**
     * Set when onCreate loads a trip or when Gravar builds a new one. GravarRetorno refuses to run
     * while it is null.
     */
    private viagens via;
    private locais loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.llancarviagem);

        // Clears any place left in the shared fields by an earlier screen, so it is not taken as
        // this trip's place.
        pub.localsel = 0;
        pub.localnome = "";

        tlocal = findViewById(R.id.tViaLocal);

        edata = findViewById(R.id.eViaData);
        // A new trip defaults to the current date and time, and a loaded trip overwrites these
        // below.
        edata.setText(pub.FormataData(new Date(), "dd/MM/yyyy"));

        ehora = findViewById(R.id.eViaHora);
        ehora.setText(pub.FormataData(new Date(), "HH:mm"));

        evalor = findViewById(R.id.eViaValor);
        ekm = findViewById(R.id.eViaKm);
        eidcliente = findViewById(R.id.eViaIdCliente);
        eobs = findViewById(R.id.eViaObs);
        edataret = findViewById(R.id.eViaDataRet);
        ehoraret = findViewById(R.id.eViaHoraRet);

        blocal = findViewById(R.id.bViaLocal);
        blocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent it = new Intent(ALancarViagem.this, ASelLocal.class);
                // Request code 9 is the one onActivityResult checks.
                startActivityForResult(it, 9);

            }
        });

        bgravar = findViewById(R.id.bViaGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });

        bretorno = findViewById(R.id.bViaRetorno);
        bretorno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GravarRetorno();
            }
        });

        lretorno = findViewById(R.id.lViaRetorno);

        if (pub.viagemsel != 0) {

            via = pub.meubd.LerViagens(pub.viagemsel);

            // On a failed load, via stays null and the return panel stays hidden.
            if (via == null) {

                pub.Aviso(this, "Erro Viagem: " + pub.meubd.berro);
                return;

            }

            // The place is read only to show its name. pub.localsel is then set from the trip
            // itself either way, so a trip whose place record can't be read still passes Gravar's
            // place check.
            loc = pub.meubd.LerLocais(via.local);

            if (loc != null) {

                tlocal.setText(loc.nome);

                pub.localsel = loc.id;

            }

            loc = null;
            pub.localsel = via.local;

            edata.setText(pub.FormataData(via.data, "dd/MM/yyyy"));
            ehora.setText(pub.FormataData(via.data, "HH:mm"));

            // Value is shown with two decimals and km with one.
            evalor.setText(pub.Formata(via.valor, "0.00"));
            ekm.setText(pub.Formata(via.km, "0.0"));

            eidcliente.setText(via.idcliente);
            eobs.setText(via.obs);

            // A null retorno means no return has been recorded yet, so the return fields stay
            // empty.
            if (via.retorno != null) {

                edataret.setText(pub.FormataData(via.retorno, "dd/MM/yyyy"));
                ehoraret.setText(pub.FormataData(via.retorno, "HH:mm"));

            }

            lretorno.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ASelLocal clears pub.localsel when it opens and sets it only when an item is tapped.
        // Backing out therefore leaves 0 and blanks the label, dropping any earlier choice.
        if (requestCode == 9) {

            if (pub.localsel == 0) {

                tlocal.setText("");

            }
            else {

                tlocal.setText(pub.localnome);

            }

        }

    }

    private void Gravar() {

        try {

            // The place can come from ASelLocal or from the loaded trip.
            if (pub.localsel == 0) {

                pub.Aviso(this, "Selecione um Local...");
                return;
            }

            if (pub.viagemsel == 0) {

                // pode gravar nova viagem
                via = new viagens();
                via.id = pub.meubd.PrxViagem();
                // cliente is always set to 1, and motorista and nomemoto come from the saved
                // driver config in pub.cfg.
                via.cliente = 1;
                via.motorista = pub.cfg.id;
                via.local = pub.localsel;

                // The date and time fields are joined with a space to match "dd/MM/yyyy HH:mm".
                // Unlike the return date, no slashes are inserted here.
                String data = edata.getText().toString() + " " + ehora.getText().toString();

                via.data = pub.TextoData(data, "dd/MM/yyyy HH:mm");

                // The comma is swapped for a dot, so "12,50" parses as 12.5. Empty or non-numeric
                // text throws NumberFormatException, which the catch below shows.
                String valor = evalor.getText().toString().replace(",", ".");
                via.valor = Double.parseDouble(valor);
                via.km = Double.parseDouble(ekm.getText().toString().replace(",", "."));

                via.obs = eobs.getText().toString().trim();
                via.idcliente = eidcliente.getText().toString().trim();
                via.acerto = null;
                via.retorno = null;
                via.nomemoto = pub.cfg.motorista;

                if (pub.meubd.IncluirViagens(via) == false) {

                    pub.Aviso(this, "Grv.Viagem: " + pub.meubd.berro);
                    return;

                }

                // After this, the next Gravar takes the update branch and GravarRetorno is
                // allowed.
                pub.viagemsel = via.id;

                // The return fields default to the current date and time.
                edataret.setText(pub.FormataData(new Date(), "dd/MM/yyyy"));
                ehoraret.setText(pub.FormataData(new Date(), "HH:mm"));

                lretorno.setVisibility(View.VISIBLE);

            }
            else {

                // pode alterar viagem
                via.local = pub.localsel;

                String data = edata.getText().toString() + " " + ehora.getText().toString();

                via.data = pub.TextoData(data, "dd/MM/yyyy HH:mm");

                String valor = evalor.getText().toString().replace(",", ".");
                via.valor = Double.parseDouble(valor);
                via.km = Double.parseDouble(ekm.getText().toString().replace(",", "."));

                via.obs = eobs.getText().toString().trim();
                via.idcliente = eidcliente.getText().toString().trim();
                via.nomemoto = pub.cfg.motorista;

                if (pub.meubd.AlterarViagem(via) == false) {

                    pub.Aviso(this, "Grv.Viagem: " + pub.meubd.berro);
                    return;

                }

                // When the trip was loaded with a return already set, the panel is already visible
                // from onCreate.
                if (via.retorno == null) {

                    edataret.setText(pub.FormataData(new Date(), "dd/MM/yyyy"));
                    ehoraret.setText(pub.FormataData(new Date(), "HH:mm"));

                    lretorno.setVisibility(View.VISIBLE);

                }

            }

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());

        }

    }

    private void GravarRetorno() {

        try {

            // A return needs both a selected trip id and a loaded or saved trip object.
            if (pub.viagemsel == 0) {

                pub.Aviso(this, "Selecione uma Viagem...");
                return;

            }

            if (via == null) {

                pub.Aviso(this, "Não há viagem para tratar...");
                return;

            }

            String data = edataret.getText().toString();

            // Same slash insertion as in the save path of the work-hours screen: "12345678"
            // becomes "12/34/5678".
            if (data.contains("/") == false) {
                data = data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4);
            }

            data = data + " " + ehoraret.getText().toString();

            // The whole trip is written again with the new retorno. The other fields come from via
            // as last loaded or saved, not from the form, so unsaved edits to them are not written
            // here.
            via.retorno = pub.TextoData(data, "dd/MM/yyyy HH:mm");

            // On success the screen stays open and shows no message.
            if (pub.meubd.AlterarViagem(via) == false) {

                pub.Aviso(this, "Grv.Viagem: " + pub.meubd.berro);
                return;

            }

        } catch (Exception ex) {

            pub.Aviso(this, ex.getMessage());

        }

    }

}
