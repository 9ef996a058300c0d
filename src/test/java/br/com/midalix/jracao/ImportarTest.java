/*
 * Checks that opening the app as a released driver offers to import the server's expense types and
 * places, and that all 301 places arrive. It then makes the server calls fail, re-imports from the
 * menu, and expects an error message with the device tables left as they were.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImportarTest {

    @Test
    public void inicioImportaDespesasELocaisEmPaginas() throws Exception {
        Servidor();
        Sql("INSERT INTO despesas (Descricao, Tipo) VALUES ('DIESEL', 'V'), ('PEDAGIO', 'V')");
        StringBuilder sql = new StringBuilder("INSERT INTO locais VALUES ");
        // This builds one INSERT with 301 rows, each ending in km 1.5. The last place is read back
        // by id, so a page lost at the end would show up as a missing row.
        for (int i = 1; i <= 301; i++) {
            sql.append(i > 1 ? ", " : "").append("(").append(i).append(", 'LOCAL ").append(i).append("', 'RUA', 'CENTRO', 'CIDADE', 1.5)");
        }
        Sql(sql.toString());
        MainActivity main = Abrir(true, false);
        // The import prompt appears as the main screen opens, and the positive button starts the
        // import.
        Responder(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tabelas importadas com sucesso!", Mensagem());
        assertEquals(2, pub.meubd.ListarDespesas().size());
        assertEquals("PEDAGIO", pub.meubd.LerDespesa(2).descricao);
        assertEquals(301, pub.meubd.ListarLocais("").size());
        assertEquals("LOCAL 301", pub.meubd.LerLocais(301).nome);
        assertEquals(1.5, pub.meubd.LerLocais(301).km, 0);
        // Servidor fora: avisa o erro e não apaga as tabelas do aparelho.
        String servidor = Api.servidor;
        Api.servidor = "http://127.0.0.1:1/jracoes";
        Menu(main, R.id.mnuReimportar);
        Responder(DialogInterface.BUTTON_POSITIVE);
        Api.servidor = servidor;
        // The message is expected to start with the expense step's error, which means the failure
        // shows up at the first table.
        assertTrue(Mensagem(), Mensagem().startsWith("Erro ao importar despesas: "));
        assertEquals(2, pub.meubd.ListarDespesas().size());
        assertEquals(301, pub.meubd.ListarLocais("").size());
    }
}
