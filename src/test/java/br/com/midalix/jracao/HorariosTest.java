/*
 * Walks through the work-hours screens. It goes from the main screen's clock button to AHorarios,
 * then to ALancarHorario to add a record, reopens the record for editing and finally deletes it.
 * Voltar hands each finished child screen back to AHorarios, and the list is checked only after
 * that.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorariosTest {

    @Test
    public void lancaEditaEExcluiHorario() {
        MainActivity main = Abrir(true, false);
        Clicar(main, R.id.bMnPonto);
        AHorarios horarios = Proxima(main, AHorarios.class);
        Clicar(horarios, R.id.bHorNovo);
        ALancarHorario lanc = Proxima(horarios, ALancarHorario.class);
        // The date is typed as bare digits, day first. The list later shows it with slashes.
        Digitar(lanc, R.id.eLHorData, "17122026");
        Digitar(lanc, R.id.eLHorInicio, "07:00");
        Digitar(lanc, R.id.eLHorIntIni, "12:00");
        Digitar(lanc, R.id.eLHorIntFim, "13:00");
        Digitar(lanc, R.id.eLHorFim, "17:00");
        Clicar(lanc, R.id.bLHorGravar);
        assertTrue(lanc.isFinishing());
        Voltar(lanc, horarios);
        ListView lista = horarios.findViewById(R.id.lHorLista);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("17/12/2026", Texto(lista, 0, R.id.tRHorData));
        assertEquals("07:00", Texto(lista, 0, R.id.eRHorInicio));

        // A row click opens a dialog whose positive button starts ALancarHorario again, with the
        // saved record's fields loaded.
        Clicar(lista, 0);
        Responder(DialogInterface.BUTTON_POSITIVE);
        lanc = Proxima(horarios, ALancarHorario.class);
        assertEquals("12:00", Texto(lanc, R.id.eLHorIntIni));
        Digitar(lanc, R.id.eLHorFim, "18:30");
        Clicar(lanc, R.id.bLHorGravar);
        Voltar(lanc, horarios);
        // Editing is expected to replace the record rather than add one, so the count stays at 1.
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("18:30", Texto(lista, 0, R.id.eRHorFim));

        // This time the negative button is expected to bring up a delete confirmation, which the
        // positive button then accepts. ListarHorarios gives null once nothing is left.
        Clicar(lista, 0);
        Responder(DialogInterface.BUTTON_NEGATIVE);
        Responder(DialogInterface.BUTTON_POSITIVE);
        assertNull(pub.meubd.ListarHorarios());
        assertEquals(0, lista.getAdapter().getCount());
    }
}
