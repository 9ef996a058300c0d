/*
 * Runs one query through Api.APILer and exposes the JSON array it returns row by row. The
 * constructor records ok, vazio and erro. Prx then selects the current row, and the typed
 * accessors read fields from that row by name. Each accessor reads the field as text and converts
 * it. On any failure it returns a default and sets ok to false, so after the first read OK()
 * reports the latest call, not the load.
 */
package br.com.midalix.jracao;

import java.util.Date;

import org.json.JSONArray;

public class Sql {
    /**
     * Null until a non-empty reply is parsed, and null again after Dispose.
     */
    private JSONArray jarray;
    private String erro;
    private Boolean ok;
    private Boolean vazio;
    /**
     * Starts at 0 and is not range-checked; a bad row index only shows up as accessor failures.
     */
    private int index;

    public Sql(String cSql) {
        index = 0;
        try {
            erro = "";
            vazio = false;
            ok = false;
            String json = Api.APILer(cSql);
            // An empty reply means either no rows, which Api marks by setting merro to VAZIO, or
            // an error whose text is copied to erro.
            if (json.isEmpty()) {
                if (Api.merro.equals("VAZIO")) {
                    vazio = true;
                    ok = true;
                } else {
                    erro = Api.merro;
                    ok = false;
                }
            } else {
                jarray = new JSONArray(json);
                ok = true;
                vazio = false;
                if (jarray.length()<1) {
                    vazio=true;
                }
            }
        } catch (Exception ex) {
            // A reply that is not a JSON array lands here with ok still false.
            erro = ex.getMessage();
        }
    }

    public void Dispose() {
        jarray = null;
    }

    public void Prx(int dex){
      index=dex;
    }

    /**
     * Needs jarray, which stays null when Api reported VAZIO, so check Vazio first.
     */
    public int Tam() {
        return jarray.length();
    }

    public Boolean Vazio() {
        return vazio;
    }

    public Boolean OK() {
        return ok;
    }

    public String Erro() {
        return erro;
    }

    public String Texto(String campo){
        try {
            ok = true;
            return jarray.getJSONObject(index).getString(campo);
        } catch (Exception ex) {
            ok = false;
            return "";
        }
    }

    public int Inteiro(String campo) {
        try {
            ok=true;
            return Integer.parseInt(jarray.getJSONObject(index).getString(campo));
        } catch (Exception ex) {
            ok=false;
            return 0;
        }
    }

    public long Longo(String campo) {
        try {
            ok = true;
            return Long.parseLong(jarray.getJSONObject(index).getString(campo));
        } catch (Exception ex) {
            ok = false;
            return 0;
        }
    }

    public double Duplo(String campo) {
        try {
            ok=true;
            return Double.parseDouble(jarray.getJSONObject(index).getString(campo));
        } catch (Exception ex) {
            ok=false;
            return 0;
        }
    }

    /**
     * Empty or nulo, in any letter case, gives null with ok true. A parse failure gives null with
     * ok false, so OK() tells the two apart.
     */
    public Date DataHora(String campo){
        try {
            ok = true;
            String data=jarray.getJSONObject(index).getString(campo);
            if (data.isEmpty() || data.toLowerCase().equals("nulo")) {
                return null;
            } else {
                return pub.TextoData(data);
            }
        } catch (Exception ex) {
            ok = false;
            return null;
        }
    }

    public Boolean SimNao(String campo){
        try {
            ok=true;
            // 0 maps to false and any other integer to true. Text that is not an integer also
            // gives false, but sets ok false.
            if (Integer.parseInt(jarray.getJSONObject(index).getString(campo)) == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ok=false;
            return false;
        }
    }
}
