/*
 * Tests the driver registration screen AMotorista, which the main screen starts when no driver is
 * stored, starting each test from an emptied server. The cases are a new plate saved on the server
 * and the device but not released, and an empty name that saves nothing. They also cover a plate
 * shared by two drivers, which opens ASelMotorista to choose one. The last case is a plate changed
 * after the lookup, where saving must use the driver of the new plate.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotoristaTest {

    @Before
    public void preparar() throws Exception {
        Servidor();
    }

    @Test
    public void cadastroGravaNoServidorSemLiberar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AMotorista cad = Proxima(main, AMotorista.class);
        // The plate is typed in lower case, and the server row is expected to hold it in upper
        // case.
        Digitar(cad, R.id.eMotCavalo, "abc1234");
        // The plate lookup runs here on a plate the server does not know yet.
        Clicar(cad, R.id.bMotPlaca); // placa nova: nada a preencher
        Digitar(cad, R.id.eMotNome, "JOSE DA SILVA");
        Clicar(cad, R.id.bMotGravar);
        assertTrue(cad.isFinishing());
        // The server's motorista table is empty, so the new driver gets Id 1 and is stored with
        // Liberado 0. The device config gets the same name and Id.
        assertEquals("JOSE DA SILVA", Valor("SELECT Nome FROM motorista WHERE Id = 1 AND PlacaCavalo = 'ABC1234'"));
        assertEquals("0", Valor("SELECT Liberado FROM motorista WHERE Id = 1"));
        assertEquals("JOSE DA SILVA", pub.meubd.LerConfig().motorista);
        assertEquals(1, pub.meubd.LerConfig().id);
        // Back on the main screen the stored driver is not released, so the screen shows a message
        // and finishes.
        Voltar(cad, main);
        assertEquals("Motorista não liberado!!!", Mensagem());
        assertTrue(main.isFinishing());
    }

    @Test
    public void nomeVazioNaoGrava() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AMotorista cad = Proxima(main, AMotorista.class);
        Digitar(cad, R.id.eMotCavalo, "ABC1234");
        // With no name, the screen stays open, and neither the server nor the device gets a
        // record. LerConfig returns null when no config is stored.
        Clicar(cad, R.id.bMotGravar);
        assertFalse(cad.isFinishing());
        assertNull(Valor("SELECT Id FROM motorista"));
        assertNull(pub.meubd.LerConfig());
    }

    @Test
    public void placaComDoisMotoristasEscolheUm() throws Exception {
        // Both drivers share the tractor plate but differ in the last column, so the test can tell
        // which one was saved.
        Sql("INSERT INTO motorista VALUES (3, 'ANA', '', '', 'ABC1234', 'R111', 1, 0), (4, 'BETO', '', '', 'ABC1234', 'R222', 1, 1)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AMotorista cad = Proxima(main, AMotorista.class);
        Digitar(cad, R.id.eMotCavalo, "abc1234");
        Clicar(cad, R.id.bMotPlaca);
        ASelMotorista sel = Proxima(cad, ASelMotorista.class);
        ListView lista = sel.findViewById(R.id.lSMotoLista);
        assertEquals(2, lista.getAdapter().getCount());
        // Choosing position 1 closes the selection screen. After Voltar, the form holds the chosen
        // driver's name and trailer plate.
        Clicar(lista, 1);
        assertTrue(sel.isFinishing());
        Voltar(sel, cad);
        assertEquals("BETO", ((EditText) cad.findViewById(R.id.eMotNome)).getText().toString());
        assertEquals("R222", ((EditText) cad.findViewById(R.id.eMotReboque)).getText().toString());
        Clicar(cad, R.id.bMotGravar);
        // The device config takes Id 4 and the admin flag of the chosen driver from the server.
        assertEquals(4, pub.meubd.LerConfig().id);
        assertTrue(pub.meubd.LerConfig().adm);
    }

    @Test
    public void placaTrocadaDepoisDaPesquisaNaoLevaOutroMotorista() throws Exception {
        // The two drivers have different plates, and the second one has both flags at 0.
        Sql("INSERT INTO motorista VALUES (3, 'ANA', '', '', 'ABC1234', 'R111', 1, 1), (4, 'BETO', '', '', 'DEF5678', 'R222', 0, 0)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AMotorista cad = Proxima(main, AMotorista.class);
        Digitar(cad, R.id.eMotCavalo, "ABC1234");
        Clicar(cad, R.id.bMotPlaca);
        // The plate is changed after the lookup had filled in driver 3. Saving is expected to
        // store driver 4, the owner of the new plate, with its own flags, both false.
        Digitar(cad, R.id.eMotCavalo, "DEF5678");
        Clicar(cad, R.id.bMotGravar);
        assertEquals(4, pub.meubd.LerConfig().id);
        assertFalse(pub.meubd.LerConfig().liberado);
        assertFalse(pub.meubd.LerConfig().adm);
    }
}
