/*
 * Drives the admin area through Robolectric against the substitute server. preparar runs before
 * each test: it empties the server tables through Servidor, then adds driver 7, one expense type
 * and one place. abrirAdm stores a released admin driver on the device, picks the Admin menu
 * entry, confirms the dialog and builds the AAdm screen that the main screen started. The first
 * two tests check both the server rows, read through Valor, and the on-screen lists. The last test
 * checks that a driver without the admin flag gets no dialog.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmTest {

    @Before
    public void preparar() throws Exception {
        Servidor();
        Sql("INSERT INTO motorista VALUES (7, 'JOSE DA SILVA', '', '', 'ABC1234', 'XYZ9876', 1, 1)");
        // Only Descricao is given, so this row takes Id 1, because the TRUNCATE in Servidor resets
        // the auto-increment counter. A type added later is therefore expected to get Id 2.
        Sql("INSERT INTO despesas (Descricao) VALUES ('DIESEL')");
        Sql("INSERT INTO locais (Id, Nome) VALUES (1, 'PORTO')");
    }

    // Do menu Admin, confirmado, até a área administrativa.
    private AAdm abrirAdm() {
        // Abrir(true, true) stores driver 7 on the device with both the released and the admin
        // flag set.
        MainActivity main = Abrir(true, true);
        Menu(main, R.id.mnuAdmin);
        Responder(DialogInterface.BUTTON_POSITIVE);
        return Proxima(main, AAdm.class);
    }

    @Test
    public void motoristaNovoGravadoELiberado() throws Exception {
        AAdm adm = abrirAdm();
        Clicar(adm, R.id.bAdmMotoristas);
        AAdmMotorista tela = Proxima(adm, AAdmMotorista.class);
        Clicar(tela, R.id.bGMotNovo);
        Digitar(tela, R.id.eGMotNome, "MARIA");
        Digitar(tela, R.id.ePMotCavalo, "def5678");
        // Sem servidor o próximo Id falha; o Gravar seguinte ainda inclui.
        String servidor = Api.servidor;
        // The saved address is put back afterwards. It changes on every run, because the
        // substitute server binds port 0 and the system picks a free port.
        Api.servidor = "http://127.0.0.1:1/jracoes";
        Clicar(tela, R.id.bGMotGravar);
        Api.servidor = servidor;
        Clicar(tela, R.id.bGMotGravar);
        // Seeded driver 7 already exists, so the new driver is expected to get Id 8. Its plate
        // should be stored in upper case although it was typed in lower case, and it should start
        // not released (Liberado 0).
        assertEquals("0", Valor("SELECT Liberado FROM motorista WHERE Id = 8 AND Nome = 'MARIA' AND PlacaCavalo = 'DEF5678'"));
        ListView lista = tela.findViewById(R.id.lGMotLista);
        // The list holds two rows, the seeded driver and the new one, and position 1 is taken to
        // be the new driver.
        assertEquals(2, lista.getAdapter().getCount());
        // Clicking the row loads it into the form. Checking Liberado and saving again is expected
        // to update the same Id 8 row rather than insert another.
        Clicar(lista, 1);
        ((CheckBox) tela.findViewById(R.id.cGMotLiberado)).setChecked(true);
        Clicar(tela, R.id.bGMotGravar);
        assertEquals("1", Valor("SELECT Liberado FROM motorista WHERE Id = 8 AND Nome = 'MARIA'"));
    }

    @Test
    public void tipoDeDespesaIncluidoEExcluido() throws Exception {
        AAdm adm = abrirAdm();
        Clicar(adm, R.id.bAdmDespesas);
        AAdmDespesas tela = Proxima(adm, AAdmDespesas.class);
        Clicar(tela, R.id.bGDesNova);
        Digitar(tela, R.id.eGDesDescricao, " PNEU ");
        Clicar(tela, R.id.bGDesGravar);
        // The description was typed with spaces around it. It is expected back trimmed, with Tipo
        // 'V' and Id 2 after the seeded row.
        assertEquals("2", Valor("SELECT Id FROM despesas WHERE Descricao = 'PNEU' AND Tipo = 'V'"));
        ListView lista = tela.findViewById(R.id.lGDesLista);
        assertEquals(2, lista.getAdapter().getCount());
        Clicar(lista, 1);
        // A click on a row of this list brings up a confirmation, and the positive button removes
        // the type from the server and from the list.
        Responder(DialogInterface.BUTTON_POSITIVE);
        assertNull(Valor("SELECT Id FROM despesas WHERE Descricao = 'PNEU'"));
        assertEquals(1, lista.getAdapter().getCount());
    }

    @Test
    public void motoristaSemAdmNaoEntra() {
        MainActivity main = Abrir(true, false);
        // Dialogs shown earlier are counted first, so an unchanged count proves that the Admin
        // entry opened nothing for a driver without the admin flag.
        int dialogos = ShadowDialog.getShownDialogs().size();
        Menu(main, R.id.mnuAdmin);
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
    }
}
