/*
 * Static helpers that send HTTP requests and turn the JSON replies into simple results. APILer,
 * APIExec and APITrans POST a Base64-encoded command to servidor + "/api/mysql.php", with funcao
 * set to ler, executar or transacao. The remaining methods call fixed endpoints to send a PDF,
 * make a PDF link, look up a postal code and read a value by property code. Each method reports
 * failure only through its return value ("", false or null) and writes the reason to the shared
 * static merro. Any HTTP status above 250 counts as failure before the body is read.
 */
package br.com.midalix.jracao;

import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public final class Api
{
    /**
     * Holds the text of the last failure. Every failure path here sets it and no success clears
     * it, so it can still hold an old message after later calls succeed. It becomes null when an
     * exception carries no message.
     */
    public static String merro = "";
    // Endereço base do servidor da empresa; os testes e a partida apontam para o servidor local.
    public static String servidor = "https://www.servidor.example/jracoes";

    /**
     * Returns the decoded "dados" text of a read. It also returns "" when no rows come back, with
     * merro set to "VAZIO", so merro is the only way to tell an empty result from an error.
     */
    public static String APILer(String Comando)
    {
        try {
            URL MinhaURL = new URL(servidor + "/api/mysql.php");
            // Base64.DEFAULT breaks its output into lines, and those breaks are removed so the
            // encoded command fits in one JSON string. The encoding also keeps quotes in the
            // command from breaking the JSON.
            String Juncao = "{ \"funcao\" : \"ler\",  \"comando\" : \"" + Base64.encodeToString(Comando.getBytes() , Base64.DEFAULT).replaceAll("\n", "") + "\" }";
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("POST");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            // A chunk length of 0 streams the body in chunks of the default size, so no
            // Content-Length has to be known in advance.
            MinhaConn.setChunkedStreamingMode(0);
            OutputStream os = new BufferedOutputStream( MinhaConn.getOutputStream() );
            BufferedWriter wr =  new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            wr.write(Juncao);
            wr.flush();
            int HttpResult = MinhaConn.getResponseCode();
            // Example: 200 or 201 carries on; 301 or 404 returns "" with merro set to "Servidor
            // retornou 404...".
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return "";
            }
            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));
            String MinhaLinha = "";
            String LinhaLida = "";
            // readLine strips line breaks, so a multi-line reply is joined into one string before
            // it is parsed.
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // Analisar o retorno.
            // ----------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);
            // The reply must contain "status", and on success also "linhas" and "dados". If a key
            // is missing, the JSONException is caught below and its message goes to merro.
            if ( muljson.getInt("status") != 0 ) {
                merro = muljson.getString("erro");
                return "";
            }
            if ( muljson.getInt("linhas")  < 1  ) {
                merro = "VAZIO";
                return "";
            }
            // The decoded bytes are turned into text with the platform default charset.
            byte[] dados = Base64.decode(muljson.getString("dados"), Base64.DEFAULT);
            return new String(dados);
            // ----------------------------------------------------------------------------------- //
        }
        catch (Exception e) {
            merro = e.getMessage();
            return "";
        }
    }

    /**
     * Uses the same request as APILer but with funcao "executar". It returns true only when status
     * is 0, and no row count or data is read.
     */
    public static boolean APIExec(String Comando)
    {
        String MinhaLinha = "";
        try {
            URL MinhaURL = new URL(servidor + "/api/mysql.php");
            String Juncao = "{ \"funcao\" : \"executar\",  \"comando\" : \"" + Base64.encodeToString(Comando.getBytes() , Base64.DEFAULT).replaceAll("\n", "") + "\" }";
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("POST");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            MinhaConn.setChunkedStreamingMode(0);
            OutputStream os = new BufferedOutputStream( MinhaConn.getOutputStream() );
            BufferedWriter wr =  new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            wr.write(Juncao);
            wr.flush();
            int HttpResult = MinhaConn.getResponseCode();
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return false;
            }

            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));

            String LinhaLida = "";
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // ----------------------------------------------------------------------------------- //
            // Analisar o retorno.
            // ----------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);
            if ( muljson.getInt("status") != 0 ) {
                merro = muljson.getString("erro");
                return false;
            }
            return true;
        }
        catch (Exception e) {
            merro = e.getMessage();
            return false;
        }
    }

    /**
     * Trims each statement and wraps it, JSON-quoted, in an object. The array is then
     * Base64-encoded into comando with funcao "transacao", and success again means status 0.
     */
    public static boolean APITrans(ArrayList<String> listaquerys)
    {
        try {
            String MinhaLinha = "";
            String queries = "[";
            for(int xx=0; xx < listaquerys.size(); xx++) {
                if ( xx > 0 ) {
                    queries += ", ";
                }
                String str = listaquerys.get(xx).trim();
                // Example: the input [" A ", "B"] builds [{ "query" : "A" }, { "query" : "B" }].
                // An empty input list sends "[]".
                queries += "{ \"query\" : " + JSONObject.quote(str) + " }";
            }
            queries += "]";
            String Juncao = "{ \"funcao\" : \"transacao\",  \"comando\" : \"" + Base64.encodeToString(queries.getBytes() , Base64.DEFAULT).replaceAll("\n", "") + "\" }";
            URL MinhaURL = new URL(servidor + "/api/mysql.php");
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("POST");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            MinhaConn.setChunkedStreamingMode(0);
            OutputStream os = new BufferedOutputStream( MinhaConn.getOutputStream() );
            BufferedWriter wr =  new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            wr.write(Juncao);
            wr.flush();
            int HttpResult = MinhaConn.getResponseCode();
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return false;
            }
            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));

            String LinhaLida = "";
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // ----------------------------------------------------------------------------------- //
            // Analisar o retorno.
            // ----------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);

            if ( muljson.getInt("status") != 0 ) {
                merro = muljson.getString("erro");
                return false;
            }
            return true;
        }
        catch (Exception e) {
            merro = e.getMessage();
            return false;
        }
    }

    // APIS ADICIONAIS

    public static boolean EnviarPDF(String telefone, String senderid, String arquivo, String numdoc, String cnpj)
    {
        try {
            String MinhaLinha = "";
            String Juncao = "{ \"fone\" : " + JSONObject.quote(telefone) + ", \"cnpj\" : " + JSONObject.quote(cnpj) + ", \"uid\" : " + JSONObject.quote(senderid) + ", \"titulo\" : " + JSONObject.quote(arquivo) + ", \"media\" : " + JSONObject.quote(numdoc) + " }";
            URL MinhaURL = new URL("http://ddns.servidor.example:8888/apis/wasendpdf.php");
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("POST");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            MinhaConn.setChunkedStreamingMode(0);
            OutputStream os = new BufferedOutputStream( MinhaConn.getOutputStream() );
            BufferedWriter wr =  new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            wr.write(Juncao);
            wr.flush();
            int HttpResult = MinhaConn.getResponseCode();
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return false;
            }
            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));

            String LinhaLida = "";
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // ------------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);
            // Success is judged only by the lack of an "error" key, so any other well-formed JSON
            // object counts as sent.
            if ( muljson.has("error") ) {
                merro = muljson.getString("error");
                return false;
            }
            return true;
        }
        catch (Exception e) {
            merro = e.getMessage();
            return false;
        }
    }

    /**
     * Asks the endpoint to make a link for the media numdoc under uid senderid. A reply counts as
     * success only when it has "ok" and no "error".
     */
    public static String LinkPDF(String senderid, String numdoc)
    {
        try {
            String MinhaLinha = "";
            String Juncao = "{ \"uid\" : " + JSONObject.quote(senderid) + ", \"media\" : " + JSONObject.quote(numdoc) + " }";
            URL MinhaURL = new URL("http://ddns.servidor.example:8888/apis/wagerarlink.php");
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("POST");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            MinhaConn.setChunkedStreamingMode(0);
            OutputStream os = new BufferedOutputStream( MinhaConn.getOutputStream() );
            BufferedWriter wr =  new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            wr.write(Juncao);
            wr.flush();
            int HttpResult = MinhaConn.getResponseCode();
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return "";
            }
            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));

            String LinhaLida = "";
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // ------------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);
            if ( muljson.has("error") ) {
                merro = muljson.getString("error");
                return "";
            }
            if ( !muljson.has("ok") ) {
                merro = "Erro no retorno";
                return "";
            }
            // The returned link is built from senderid alone; numdoc only goes in the request.
            return "https://www.servidor.example/apis/wapdf.php?link=" + senderid;
        }
        catch (Exception e) {
            merro = e.getMessage();
            return "";
        }
    }

    /**
     * Sends a GET with cep added to the query string as given, without encoding. It returns the
     * whole reply object, or null when an "erro" key is present or the request fails.
     */
    public static JSONObject ConsultarCEP(String cep)
    {
        try {
            String MinhaLinha = "";
            String Juncao = "https://www.servidor.example/ws/consultacepj.php?cep=" + cep;
            URL MinhaURL = new URL(Juncao);
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("GET");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            MinhaConn.setChunkedStreamingMode(0);
            int HttpResult = MinhaConn.getResponseCode();
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return null;
            }
            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));

            String LinhaLida = "";
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // ------------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);
            if ( muljson.has("erro") ) {
                merro = muljson.getString("erro");
                return null;
            }
            return muljson;
        }
        catch (Exception e) {
            merro = e.getMessage();
            return null;
        }
    }

    /**
     * Sends a GET with operacao LER, the given codigo, and empty ip and refresh values. It returns
     * the "resultado" string, or null on failure.
     */
    public static String IPAtual(String codimovel)
    {
        try {
            String MinhaLinha = "";
            String Juncao = "https://www.servidor.example/ws/localddns.php?operacao=LER&codigo=" + codimovel + "&ip=&refresh=";
            URL MinhaURL = new URL(Juncao);
            HttpURLConnection MinhaConn = (HttpURLConnection)MinhaURL.openConnection();

            MinhaConn.setRequestProperty("Content-Type","application/json");
            MinhaConn.setRequestMethod("GET");
            MinhaConn.setDoOutput(true);
            MinhaConn.setDoInput(true);
            MinhaConn.setChunkedStreamingMode(0);
            int HttpResult = MinhaConn.getResponseCode();
            if ( HttpResult > 250 ) {
                merro = "Servidor retornou " + HttpResult + "...";
                return null;
            }
            BufferedReader MeuReader = new BufferedReader(new InputStreamReader(MinhaConn.getInputStream()));

            String LinhaLida = "";
            while ( (LinhaLida = MeuReader.readLine()) != null) {
                MinhaLinha += LinhaLida;
            }
            // ------------------------------------------------------------------------------------- //
            JSONObject muljson = new JSONObject(MinhaLinha);
            // The "erro" key must always be present, because a missing key throws and leads to
            // null. An empty or whitespace-only value means success.
            if ( !muljson.getString("erro").trim().isEmpty() ) {
                merro = muljson.getString("erro");
                return null;
            }
            // A missing "resultado" key also throws, so the method returns null with the JSON
            // error text in merro.
            return muljson.getString("resultado");
        }
        catch (Exception e) {
            merro = e.getMessage();
            return null;
        }
    }

}
