/*
 * Substituto do servidor da empresa (api/mysql.php sobre MySQL), que não se tem aqui: um servidor
 * HTTP em loopback que atende o protocolo do Api (ler, executar, transacao) e roda o SQL de verdade
 * num MariaDB, com as tabelas de schema.sql. Endereço JDBC, usuário e senha vêm das propriedades
 * servidor.jdbc, servidor.usuario e servidor.senha.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServidorMysql {
    private static final String[] TABELAS = {"motorista", "despesas", "locais", "viagens", "lancamentos", "horarios"};

    public final Connection conexao;
    private final HttpServer http;

    public ServidorMysql(int porta) throws Exception {
        Properties p = new Properties();
        p.setProperty("user", System.getProperty("servidor.usuario", "root"));
        p.setProperty("password", System.getProperty("servidor.senha", ""));
        p.setProperty("tinyInt1isBit", "false");
        // O Driver direto: o DriverManager não vê o driver de dentro do class loader do Robolectric.
        conexao = new org.mariadb.jdbc.Driver().connect(System.getProperty("servidor.jdbc", "jdbc:mariadb://127.0.0.1:3306/"), p);
        try (Statement st = conexao.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS jracoes");
            conexao.setCatalog("jracoes");
            try (InputStream in = ServidorMysql.class.getResourceAsStream("/schema.sql")) {
                for (String cmd : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                    if (cmd.contains("CREATE")) st.execute(cmd);
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        http.createContext("/jracoes/api/mysql.php", this::Atender);
        http.start();
    }

    /** Endereço base para Api.servidor. */
    public String Endereco() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/jracoes";
    }

    public void Esvaziar() throws SQLException {
        try (Statement st = conexao.createStatement()) {
            for (String t : TABELAS) st.execute("TRUNCATE TABLE " + t);
        }
    }

    public void Parar() throws SQLException {
        http.stop(0);
        conexao.close();
    }

    private synchronized void Atender(HttpExchange troca) {
        JSONObject resposta = new JSONObject();
        try {
            JSONObject pedido = new JSONObject(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String comando = new String(Base64.getDecoder().decode(pedido.getString("comando")), StandardCharsets.UTF_8);
            switch (pedido.getString("funcao")) {
                case "ler":
                    JSONArray linhas = Ler(comando);
                    resposta.put("linhas", linhas.length());
                    resposta.put("dados", Base64.getEncoder().encodeToString(linhas.toString().getBytes(StandardCharsets.UTF_8)));
                    break;
                case "executar":
                    try (Statement st = conexao.createStatement()) {
                        st.execute(comando);
                    }
                    break;
                case "transacao":
                    Transacao(new JSONArray(comando));
                    break;
                default:
                    throw new IllegalArgumentException("Função desconhecida: " + pedido.getString("funcao"));
            }
            resposta.put("status", 0);
        } catch (Exception e) {
            resposta = new JSONObject();
            try {
                resposta.put("status", 1);
                resposta.put("erro", String.valueOf(e.getMessage()));
            } catch (Exception ignorado) {
                // put só falha com nome nulo.
            }
        }
        try {
            byte[] corpo = resposta.toString().getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", "application/json");
            troca.sendResponseHeaders(200, corpo.length);
            try (OutputStream os = troca.getResponseBody()) {
                os.write(corpo);
            }
        } catch (Exception e) {
            troca.close();
        }
    }

    // Cada linha leva o rótulo da coluna ao valor como texto, NULL como null.
    private JSONArray Ler(String comando) throws Exception {
        JSONArray linhas = new JSONArray();
        try (Statement st = conexao.createStatement(); ResultSet rs = st.executeQuery(comando)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject linha = new JSONObject();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    String valor = rs.getString(c);
                    linha.put(md.getColumnLabel(c), valor == null ? JSONObject.NULL : valor);
                }
                linhas.put(linha);
            }
        }
        return linhas;
    }

    // Tudo numa transação, desfeita no primeiro erro.
    private void Transacao(JSONArray lista) throws Exception {
        conexao.setAutoCommit(false);
        try (Statement st = conexao.createStatement()) {
            for (int i = 0; i < lista.length(); i++) {
                st.execute(lista.getJSONObject(i).getString("query"));
            }
            conexao.commit();
        } catch (Exception e) {
            conexao.rollback();
            throw e;
        } finally {
            conexao.setAutoCommit(true);
        }
    }
}
