/*
 * Form for recording one expense entry for the current driver in the local database. The expense
 * type is chosen in ASelDespesa, with pub.despesasel and pub.despesanome holding the shared
 * selection. onCreate clears that selection, and onActivityResult shows the name once an id has
 * been set. Gravar parses the numeric fields, takes the next entry id from pub.meubd.PrxLcto,
 * fills a lancamentos object and stores it with IncluirLctos, closing the screen on success.
 */
package br.com.midalix.jracao;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.classes.lancamentos;

import java.util.Date;

public class ALancarDespesa extends AppCompatActivity {
    private TextView tdespesa;
    private EditText edata;
    private EditText evalor;
    private EditText ekm;
    private EditText eqtde;
    private CheckBox cpago;
    private Button bdespesa;
    private Button bgravar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.llancardespesa);

        // Zerar as Seleções
        pub.despesasel = 0;
        pub.despesanome = "";

        // Montagem da Tela
        tdespesa = findViewById(R.id.tLanDespesa);
        tdespesa.setText(pub.despesanome);

        edata = findViewById(R.id.eLanData);
        // Today's date in dd/MM/yyyy, the same pattern Gravar uses to parse it back with
        // pub.TextoData.
        edata.setText(pub.FormataData(new Date(), "dd/MM/yyyy"));

        evalor = findViewById(R.id.eLanValor);
        // The defaults use a decimal comma, which Gravar turns into a dot before parsing.
        evalor.setText("0,00");

        ekm = findViewById(R.id.eLanKm);
        ekm.setText("0,0");

        eqtde = findViewById(R.id.eLanQtde);
        eqtde.setText("0,0");

        cpago = findViewById(R.id.cLanPago);
        cpago.setChecked(false);

        bdespesa = findViewById(R.id.nLanDespesa);
        bdespesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intt   = new Intent(ALancarDespesa.this, ASelDespesa.class);
                startActivityForResult(intt, 9);
            }
        });
        bgravar = findViewById(R.id.bLanGravar);
        bgravar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gravar();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            // If the user comes back without choosing, despesasel is still 0 and the label keeps
            // its text.
            if (pub.despesasel != 0) {
                tdespesa.setText(pub.despesanome);
            }
        }
    }

    private void Gravar() {
        try {
            // Validações
            if (pub.despesasel == 0) {
                pub.Aviso(this, "Selecione uma Despesa...");
                return;
            }
            // Swapping comma for dot lets Double.parseDouble read the form's decimal comma; for
            // example, 12,50 becomes 12.5. Text such as 1.234,56 becomes 1.234.56, which throws
            // and ends in the catch with its message shown.
            double vlr = Double.parseDouble(evalor.getText().toString().replace(",","."));
            double km = Double.parseDouble(ekm.getText().toString().replace(",","."));
            double qtde = Double.parseDouble(eqtde.getText().toString().replace(",","."));
            // Only the value must be non-zero; km and quantity may stay at 0.
            if (vlr == 0) {
                pub.Aviso(this, "Informe um Valor Válido...");
                return;
            }

            lancamentos l = new lancamentos();

            // Obter o próximo ID do Lançamento
            l.id = pub.meubd.PrxLcto();
            // Here -1 is the signal that PrxLcto failed, with the reason in pub.meubd.berro.
            if (l.id == -1) {
                pub.Aviso(this, "Erro Prx.Lancto: " + pub.meubd.berro);
                return;
            }

            // The entry is recorded for the driver held in pub.cfg. The selected expense id is
            // cast to int for the despesa field.
            l.motorista = pub.cfg.id;
            l.despesa = (int) pub.despesasel;
            l.data = pub.TextoData(edata.getText().toString(), "dd/MM/yyyy");
            l.valor = vlr;
            l.km = km;
            l.qtde = qtde;
            // paga holds the amount paid: the full value when Pago is checked, otherwise 0. For
            // example, a value of 80,00 with the box checked gives paga 80.0.
            l.paga = 0;
            if (cpago.isChecked()) {
                l.paga = vlr;
            }
            // Gravar
            if (!pub.meubd.IncluirLctos(l)) {
                pub.Aviso(this, "Grv.Lancto: " + pub.meubd.berro);
                return;
            }
            // The screen closes only after a successful insert; on an error the form stays filled.
            finish();
        } catch (Exception e) {
            pub.Aviso(this, e.getMessage());
        }
    }
}
