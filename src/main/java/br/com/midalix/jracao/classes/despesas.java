/*
 * Mutable record of an id and two text fields, all starting non-null.
 */
package br.com.midalix.jracao.classes;

public class despesas
{
    public long id = 0;
    public String descricao = "";
    public String tipo = "";
}
