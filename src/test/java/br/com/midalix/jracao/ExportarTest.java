/*
 * Checks the export of trips, expense entries and work-hours records from the device database to
 * the server. The helpers viagem, lancamento and horario write fixed records straight into
 * pub.meubd. exportar then picks the Export menu entry, confirms it and expects the success
 * message. The first test compares the exported columns on the server, then exports again to show
 * that nothing is sent twice. The second test checks that quote characters in text fields reach
 * the server intact.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;

import br.com.midalix.jracao.classes.horarios;
import br.com.midalix.jracao.classes.lancamentos;
import br.com.midalix.jracao.classes.viagens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExportarTest {

    private void viagem(int id, String data, double valor, String retorno) {
        viagens v = new viagens();
        v.id = id;
        v.local = 5;
        // pub.TextoData turns the text into the date value held on the record. A missing return
        // date is kept as null instead of being parsed.
        v.data = pub.TextoData(data);
        v.valor = valor;
        v.km = 12.5;
        v.obs = "CARGA " + id;
        v.idcliente = "C" + id;
        v.retorno = retorno == null ? null : pub.TextoData(retorno);
        v.nomemoto = "JOSE DA SILVA";
        pub.meubd.IncluirViagens(v);
    }

    private void lancamento(int id, double valor, double paga) {
        lancamentos l = new lancamentos();
        l.id = id;
        l.despesa = 3;
        // The id doubles as the single day digit, so this helper only builds valid dates for ids 1
        // to 9. The same holds in horario.
        l.data = pub.TextoData("2026-12-0" + id + " 00:00");
        l.valor = valor;
        l.paga = paga;
        l.km = 100;
        l.qtde = 2;
        pub.meubd.IncluirLctos(l);
    }

    private void horario(int id) {
        horarios h = new horarios();
        h.id = id;
        h.data = pub.TextoData("2026-12-0" + id);
        // The id also becomes the last minute digit, so record 1 starts at 07:01 and record 2 at
        // 07:02.
        h.horainicio = "07:0" + id;
        h.intinicio = "12:00";
        h.intfim = "13:00";
        h.horafim = "17:00";
        pub.meubd.IncluirHorarios(h);
    }

    private void exportar(MainActivity main) {
        Menu(main, R.id.mnuExportar);
        Responder(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Movimento exportado com sucesso!", Mensagem());
    }

    @Test
    public void exportaViagensLancamentosEHorariosUmaVez() throws Exception {
        Servidor();
        MainActivity main = Abrir(true, false);
        viagem(1, "2026-12-01 08:30", 1500.5, "2026-12-02 18:00");
        viagem(2, "2026-12-03 09:00", 800, null);
        lancamento(1, 250.75, 250.75);
        lancamento(2, 40, 0);
        horario(1);
        horario(2);
        exportar(main);
        // The server row mixes trip data with the driver config stored by Abrir: both plates and
        // driver number 7. The value gains two decimals, so 1500.5 is stored as 1500.50.
        assertEquals("ABC1234 XYZ9876 5 2026-12-01 08:30:00 12.5 C1 CARGA 1 1500.50 2026-12-02 18:00:00 JOSE DA SILVA", Valor(
                "SELECT CONCAT_WS(' ', Veiculo, Reboque, Local, Data, Km, IdCliente, Obs, Valor, Retorno, NomeMoto) FROM viagens WHERE Motorista = 7 AND Id = 1"));
        // A trip without a return date arrives as NULL, and the whole value 800 is stored as
        // 800.00.
        assertNull(Valor("SELECT Retorno FROM viagens WHERE Motorista = 7 AND Id = 2"));
        assertEquals("800.00", Valor("SELECT Valor FROM viagens WHERE Motorista = 7 AND Id = 2"));
        // The paid amount 250.75 arrives as 1, and entry 2's paid amount of 0 arrives as 0, so the
        // server keeps only a paid flag.
        assertEquals("3 2026-12-01 00:00:00 250.75 1 100 2", Valor(
                "SELECT CONCAT_WS(' ', Despesa, Data, Valor, Paga, Km, Qtde) FROM lancamentos WHERE Motorista = 7 AND Id = 1"));
        assertEquals("0", Valor("SELECT Paga FROM lancamentos WHERE Motorista = 7 AND Id = 2"));
        // Record 2 arrives marked Enviada 1, with the start time 07:02 produced by the helper.
        assertEquals("2026-12-02 07:02 12:00 13:00 17:00 1", Valor(
                "SELECT CONCAT_WS(' ', Data, HoraInicio, IntInicio, IntFim, HoraFim, Enviada) FROM horarios WHERE Motorista = 7 AND Id = 2"));
        // After the export no unsent records are left on the device, and ListarHorariosNE then
        // returns null rather than an empty list.
        assertNull(pub.meubd.ListarHorariosNE());
        // A second export must not send anything again, so the counts stay at two trips, two
        // entries and two records.
        exportar(main);
        assertEquals("2 2 2", Valor("SELECT CONCAT_WS(' ', (SELECT COUNT(*) FROM viagens), (SELECT COUNT(*) FROM lancamentos), (SELECT COUNT(*) FROM horarios))"));
    }

    @Test
    public void exportaObsEClienteComAspas() throws Exception {
        Servidor();
        MainActivity main = Abrir(true, false);
        viagem(1, "2026-12-01 08:30", 100, null);
        // The doubled single quotes are SQL escapes, so the stored texts really contain a double
        // quote and a single quote. The test expects both to arrive unchanged on the server.
        pub.meubd.Executar("UPDATE viagens SET obs = 'TUBO 3\" D''AGUA', idcliente = 'C''1';");
        exportar(main);
        assertEquals("C'1 TUBO 3\" D'AGUA", Valor("SELECT CONCAT_WS(' ', IdCliente, Obs) FROM viagens WHERE Motorista = 7 AND Id = 1"));
    }
}
