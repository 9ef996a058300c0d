/*
 * Calls Api directly against the substitute server, with no screens involved. It covers reads,
 * single executions, the Sql wrapper and transactions, and error text is read back from Api.merro.
 * The first test covers an empty result, SQL errors, accented text and an unreachable server. The
 * second checks that a transaction containing one bad statement leaves nothing behind.
 */
package br.com.midalix.jracao;

import static br.com.midalix.jracao.Apoio.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Before
    public void preparar() throws Exception {
        Servidor();
    }

    @Test
    public void lerVazioErroEAcentos() throws Exception {
        // An empty table gives an empty string plus the marker VAZIO in merro. That marker is what
        // tells an empty result apart from a failure, which also returns an empty string.
        assertEquals("", Api.APILer("SELECT * FROM motorista;"));
        assertEquals("VAZIO", Api.merro);
        assertTrue(new Sql("SELECT * FROM motorista;").Vazio());
        assertFalse(Api.APIExec("INSERT INTO tabela_nenhuma VALUES (1);"));
        // merro is expected to carry the database error text, which names the missing table.
        assertTrue(Api.merro, Api.merro.contains("tabela_nenhuma"));
        Sql sql = new Sql("SELECT Nada FROM motorista;");
        assertFalse(sql.OK());
        assertTrue(sql.Erro().contains("Nada"));
        // The accented name must come back unchanged after the Base64 and UTF-8 round trip through
        // the server.
        assertTrue(Api.APIExec("INSERT INTO motorista (Id, Nome, Liberado) VALUES (1, 'JOÃO CONCEIÇÃO', 1);"));
        JSONArray linhas = new JSONArray(Api.APILer("SELECT * FROM motorista;"));
        assertEquals("JOÃO CONCEIÇÃO", linhas.getJSONObject(0).getString("Nome"));
        // The server sends every value as a JSON string, so the flag reads "1" and not a number.
        assertEquals("1", linhas.getJSONObject(0).getString("Liberado"));
        String servidor = Api.servidor;
        Api.servidor = "http://127.0.0.1:1/jracoes";
        // With the call failing, APILer still returns an empty string, but merro now holds
        // something other than VAZIO.
        assertEquals("", Api.APILer("SELECT 1;"));
        assertFalse("VAZIO".equals(Api.merro));
        Api.servidor = servidor;
    }

    @Test
    public void transacaoDesfeitaNoPrimeiroErro() throws Exception {
        // The second statement names a missing column, so the server rolls back the first insert
        // too, and the count stays 0.
        assertFalse(Api.APITrans(new ArrayList<>(Arrays.asList(
                "INSERT INTO despesas (Descricao) VALUES ('PNEU');",
                "INSERT INTO despesas (Nada) VALUES ('X');"))));
        assertEquals("0", Valor("SELECT COUNT(*) FROM despesas"));
        // With both statements valid, the whole batch commits and two rows exist.
        assertTrue(Api.APITrans(new ArrayList<>(Arrays.asList(
                "INSERT INTO despesas (Descricao) VALUES ('PNEU');",
                "INSERT INTO despesas (Descricao) VALUES ('OLEO');"))));
        assertEquals("2", Valor("SELECT COUNT(*) FROM despesas"));
    }
}
