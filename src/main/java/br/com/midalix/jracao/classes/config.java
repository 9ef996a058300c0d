/*
 * Mutable settings record; text fields start empty and both flags start false, so none is null.
 */
package br.com.midalix.jracao.classes;

public class config
{
    public int id = 0;
    public String motorista = "";
    public String placacavalo = "";
    public String placareboque = "";
    public boolean liberado = false;
    public boolean adm = false;
}
