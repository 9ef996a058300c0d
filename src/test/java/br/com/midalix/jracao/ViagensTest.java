/*
 * Drives trips from AViagens. A first trip gets a place chosen by filter in ASelLocal plus a
 * return date and time, and a second gets its place set directly; both are then edited and
 * deleted. The helper local writes places straight into the device database. Each ALancarViagem is
 * finished by the test and handed back with Voltar, and only then are the list and total on
 * AViagens checked.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import br.com.midalix.jracao.classes.locais;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViagensTest {

    private void local(int id, String nome, String bairro) {
        locais l = new locais();
        l.id = id;
        l.nome = nome;
        l.bairro = bairro;
        pub.meubd.IncluirLocais(l);
    }

    @Test
    public void lancaEditaEExcluiViagem() {
        MainActivity main = Abrir(true, false);
        local(1, "PORTO DE SANTOS", "CENTRO");
        local(2, "POSTO NORTE", "JARDIM");
        local(3, "POSTO SUL", "VILA");
        Clicar(main, R.id.bMnViagens);
        AViagens viagens = Proxima(main, AViagens.class);
        Clicar(viagens, R.id.bCViaNova);
        ALancarViagem lanc = Proxima(viagens, ALancarViagem.class);
        // With no place chosen, saving shows a message and stores no trip.
        Clicar(lanc, R.id.bViaGravar);
        assertEquals("Selecione um Local...", Mensagem());
        assertNull(pub.meubd.ListarViagens());

        Clicar(lanc, R.id.bViaLocal);
        ASelLocal sel = Proxima(lanc, ASelLocal.class);
        // The filter 'pos sul' is expected to match only one of the three places, so the filter
        // does not need the exact text but must find both words.
        Digitar(sel, R.id.eSLocFiltro, "pos sul");
        Clicar(sel, R.id.bSLocProcurar);
        ListView locais = sel.findViewById(R.id.lSLocLista);
        assertEquals(1, locais.getAdapter().getCount());
        Clicar(locais, 0);
        Voltar(sel, lanc);
        assertEquals("POSTO SUL", Texto(lanc, R.id.tViaLocal));
        Digitar(lanc, R.id.eViaData, "16/12/2026");
        Digitar(lanc, R.id.eViaHora, "08:30");
        Digitar(lanc, R.id.eViaValor, "1500,50");
        // The comma is read as the decimal mark, so 120500,5 is stored as km 120500.5.
        Digitar(lanc, R.id.eViaKm, "120500,5");
        Digitar(lanc, R.id.eViaObs, "CARGA DE SOJA");
        Clicar(lanc, R.id.bViaGravar);
        // After the first save the return section becomes visible. The return date and time are
        // then saved with their own button and read back later on trip 1.
        assertEquals(View.VISIBLE, lanc.findViewById(R.id.lViaRetorno).getVisibility());
        Digitar(lanc, R.id.eViaDataRet, "17/12/2026");
        Digitar(lanc, R.id.eViaHoraRet, "18:00");
        Clicar(lanc, R.id.bViaRetorno);
        lanc.finish();
        Voltar(lanc, viagens);

        Clicar(viagens, R.id.bCViaNova);
        lanc = Proxima(viagens, ALancarViagem.class);
        // Setting pub.localsel to 1 selects place 1 without opening ASelLocal, and the list then
        // shows PORTO DE SANTOS for this trip.
        pub.localsel = 1;
        Digitar(lanc, R.id.eViaValor, "99");
        Digitar(lanc, R.id.eViaKm, "80");
        Clicar(lanc, R.id.bViaGravar);
        lanc.finish();
        Voltar(lanc, viagens);
        ListView lista = viagens.findViewById(R.id.lCViaLista);
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("POSTO SUL", Texto(lista, 0, R.id.tRViaLocal));
        assertEquals("PORTO DE SANTOS", Texto(lista, 1, R.id.tRViaLocal));
        // The total adds both values: 1500.50 + 99 = 1599.50.
        assertEquals("1599.50", Texto(viagens, R.id.tCViaTotal));
        assertEquals("CARGA DE SOJA", pub.meubd.LerViagens(1).obs);
        assertEquals(120500.5, pub.meubd.LerViagens(1).km, 0);
        assertEquals("2026-12-17 18:00", pub.FormataData(pub.meubd.LerViagens(1).retorno, "yyyy-MM-dd HH:mm"));

        Clicar(lista, 0);
        Responder(DialogInterface.BUTTON_POSITIVE);
        // Positive on the row dialog reopens the trip in ALancarViagem, with its place and
        // departure date loaded.
        lanc = Proxima(viagens, ALancarViagem.class);
        assertEquals("POSTO SUL", Texto(lanc, R.id.tViaLocal));
        assertEquals("16/12/2026", Texto(lanc, R.id.eViaData));
        Digitar(lanc, R.id.eViaValor, "1600");
        Digitar(lanc, R.id.eViaKm, "120610,5");
        Clicar(lanc, R.id.bViaGravar);
        lanc.finish();
        Voltar(lanc, viagens);
        // Trip 1's value became 1600, so the total is 1600 + 99 = 1699.00. Trip 1 keeps place 3
        // and takes the new km.
        assertEquals("1699.00", Texto(viagens, R.id.tCViaTotal));
        assertEquals(3, pub.meubd.LerViagens(1).local);
        assertEquals(120610.5, pub.meubd.LerViagens(1).km, 0);

        // Each pass deletes the row at the top. The negative button brings up the question checked
        // below, and positive confirms it, so two passes remove both trips.
        for (int i = 0; i < 2; i++) {
            Clicar(lista, 0);
            Responder(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("Excluir a viagem selecionada?", Mensagem());
            Responder(DialogInterface.BUTTON_POSITIVE);
        }
        // ListarViagens gives null once the table is empty, and the list on screen is empty as
        // well.
        assertNull(pub.meubd.ListarViagens());
        assertEquals(0, lista.getAdapter().getCount());
    }
}
