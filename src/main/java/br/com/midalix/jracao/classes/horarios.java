/*
 * Mutable record whose four time fields are plain strings and whose data date starts null, so
 * readers must check it.
 */
package br.com.midalix.jracao.classes;

public class horarios
{
    public int id = 0;
    public int motorista = 0;
    public java.util.Date data = null;
    public String horainicio = "";
    public String intinicio = "";
    public String intfim = "";
    public String horafim = "";
    public boolean enviada = false;
}
