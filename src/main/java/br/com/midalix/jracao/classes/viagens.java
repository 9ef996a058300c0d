/*
 * Mutable record holding cliente, motorista and local as ints beside text and amounts; data
 * defaults to construction time.
 */
package br.com.midalix.jracao.classes;

public class viagens {
    public int id = 0;
    public int cliente  = 0;
    public int motorista = 0;
    public int local = 0;
    public java.util.Date data = new java.util.Date();
    public double km = 0.0;
    public String idcliente = "";
    public String obs = "";
    public double valor = 0.0;
    /**
     * Starts null, as does retorno, unlike data.
     */
    public java.util.Date acerto = null;
    public java.util.Date retorno = null;
    public String nomemoto = "";
}
