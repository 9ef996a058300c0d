/*
 * Mutable place record; text fields start empty and km starts at zero.
 */
package br.com.midalix.jracao.classes;

public class locais {
    public int  id = 0;
    public String nome = "";
    public String endereco ="";
    public String bairro = "";
    public String cidade = "";
    public double km = 0;
}
