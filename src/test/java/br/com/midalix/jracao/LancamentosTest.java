/*
 * Follows one expense entry. It goes from the main screen through ASelLancto and ALancarDespesa,
 * with the expense type picked in ASelDespesa. On the way it checks both validation messages, a
 * successful save, the list and total, and deletion.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import br.com.midalix.jracao.classes.despesas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LancamentosTest {

    @Test
    public void lancaEExcluiDespesa() {
        MainActivity main = Abrir(true, false);
        for (String nome : new String[]{"DIESEL", "PEDAGIO"}) {
            despesas d = new despesas();
            // Each type's id is the length of its name, so DIESEL gets 6 and PEDAGIO 7. The later
            // check that the entry's despesa is 7 depends on this.
            d.id = nome.length();
            d.descricao = nome;
            pub.meubd.IncluirDespesas(d);
        }
        Clicar(main, R.id.bMnListarDesp);
        ASelLancto lanctos = Proxima(main, ASelLancto.class);
        Clicar(lanctos, R.id.bSLanNovo);
        ALancarDespesa lanc = Proxima(lanctos, ALancarDespesa.class);
        // Saving before choosing a type only shows a message.
        Clicar(lanc, R.id.bLanGravar);
        assertEquals("Selecione uma Despesa...", Mensagem());

        Clicar(lanc, R.id.nLanDespesa);
        ASelDespesa sel = Proxima(lanc, ASelDespesa.class);
        // Position 1 is the second type inserted, PEDAGIO, with id 7.
        Clicar((ListView) sel.findViewById(R.id.lSelDespesas), 1);
        Voltar(sel, lanc);
        assertEquals("PEDAGIO", Texto(lanc, R.id.tLanDespesa));
        Clicar(lanc, R.id.bLanGravar);
        // With a type chosen but no value, saving shows another message and writes no entry.
        assertEquals("Informe um Valor Válido...", Mensagem());
        assertNull(pub.meubd.ListarLctos());

        Digitar(lanc, R.id.eLanData, "15/12/2026");
        // The comma is taken as the decimal mark, so 35,50 becomes 35.5, and the total later reads
        // 35.50.
        Digitar(lanc, R.id.eLanValor, "35,50");
        Digitar(lanc, R.id.eLanKm, "120");
        Digitar(lanc, R.id.eLanQtde, "1");
        ((CheckBox) lanc.findViewById(R.id.cLanPago)).setChecked(true);
        // A valid save closes the screen. Because the paid box was checked, the stored paid amount
        // is expected to equal the value, 35.5.
        Clicar(lanc, R.id.bLanGravar);
        assertTrue(lanc.isFinishing());
        Voltar(lanc, lanctos);
        ListView lista = lanctos.findViewById(R.id.lSLanLista);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("PEDAGIO", Texto(lista, 0, R.id.textView7));
        // The list shows the date with a two-digit year.
        assertEquals("15/12/26", Texto(lista, 0, R.id.tRLanData));
        assertEquals("35.50", Texto(lanctos, R.id.tSLanTotal));
        assertEquals(35.5, pub.meubd.LerLctos(1).paga, 0);
        assertEquals(7, pub.meubd.LerLctos(1).despesa);

        Clicar(lista, 0);
        // Positive on the row dialog deletes the entry, and ListarLctos gives null once none are
        // left.
        Responder(DialogInterface.BUTTON_POSITIVE);
        assertNull(pub.meubd.ListarLctos());
        assertEquals(0, lista.getAdapter().getCount());
    }
}
