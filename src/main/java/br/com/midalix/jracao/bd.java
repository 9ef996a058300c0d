/*
 * Stores the app's records in a local SQLite database and converts them to and from the record
 * classes config, cliente, despesas, lancamentos, locais, viagens and horarios. SQLiteOpenHelper
 * builds all seven tables the first time the file is opened, and adds horarios when it upgrades an
 * older schema. Each public method opens the database with getWritableDatabase, runs one insert,
 * update or query, copies fields between ContentValues or a Cursor and a record object, and closes
 * the database on success. Errors are caught rather than thrown: the method returns false, null or
 * -1 and leaves the message in berro. Dates are passed through pub.FormataData when written and
 * through pub.TextoData when read.
 */
package br.com.midalix.jracao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.midalix.jracao.classes.cliente;
import br.com.midalix.jracao.classes.config;
import br.com.midalix.jracao.classes.despesas;
import br.com.midalix.jracao.classes.horarios;
import br.com.midalix.jracao.classes.lancamentos;
import br.com.midalix.jracao.classes.locais;
import br.com.midalix.jracao.classes.viagens;

import java.util.ArrayList;

/**
 * One helper instance serves every table. The methods close the database they opened before a
 * successful return, so no connection stays open between calls, and each call opens the file
 * again.
 */
public class bd extends SQLiteOpenHelper {

    /**
     * Name of the database file that SQLiteOpenHelper opens. Changing it makes the helper create a
     * new, empty file instead of reading the existing one.
     */
    private static final String NOME = "janusracoes.db";
    /**
     * Schema version passed to SQLiteOpenHelper. A device that holds an older number runs
     * onUpgrade on its next open. A new file runs onCreate instead, which already builds the
     * version 4 schema. If this number is raised, onUpgrade needs a matching branch for the new
     * step.
     */
    private static final int VERSAO = 4;

    /**
     * Holds the message from the most recent failure of any method on this instance. Successful
     * calls never reset it, so it is only meaningful when read straight after a call returns
     * false, null or -1.
     */
    public String berro = "";
    public static boolean sucesso = false;

    /**
     * The file is not opened here. It is created or upgraded on the first getWritableDatabase call
     * made by one of the methods below. The null factory selects the default cursor type.
     */
    public bd(Context context) {
        super(context, NOME, null, VERSAO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // In this table motorista is text of up to 50 characters, while the other tables keep
            // motorista as an integer. liberado and adm hold flags as 0 or 1.
            db.execSQL("CREATE TABLE IF NOT EXISTS config (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "motorista VARCHAR(50) DEFAULT '', " +
                    "placacavalo VARCHAR(7) DEFAULT ''," +
                    "placareboque VARCHAR(7) DEFAULT ''," +
                    "liberado INTEGER DEFAULT 0," +
                    "adm INTEGER DEFAULT 0);");

            // cep and codibge are numeric columns and are read back with getInt. Every other
            // client field is text with an empty-string default.
            db.execSQL("CREATE TABLE IF NOT EXISTS cliente (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cnpj VARCHAR(14) DEFAULT '', " +
                    "razao VARCHAR(60) DEFAULT '', " +
                    "fantasia VARCHAR(60) DEFAULT '', " +
                    "cep INTEGER DEFAULT 0, " +
                    "endereco VARCHAR(60) DEFAULT '', " +
                    "numero VARCHAR(10) DEFAULT '', " +
                    "complemento VARCHAR(30) DEFAULT '', " +
                    "bairro VARCHAR(30) DEFAULT '', " +
                    "cidade VARCHAR(60) DEFAULT '', " +
                    "uf VARCHAR(2) DEFAULT '', " +
                    "codibge INTEGER DEFAULT 0, " +
                    "telefone1 VARCHAR(15) DEFAULT '', " +
                    "telefone2 VARCHAR(15) DEFAULT '');");

            // tipo falls back to 'V' only when an insert leaves the column out. IncluirDespesas
            // always puts a value for tipo, so a null tipo on the object is stored as NULL rather
            // than as the default.
            db.execSQL("CREATE TABLE IF NOT EXISTS despesas (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "descricao VARCHAR(60) DEFAULT '', " +
                    "tipo VARCHAR(1) DEFAULT 'V');");

            // data is text produced by pub.FormataData with a year-first pattern. motorista and
            // despesa are plain integers with no constraint that ties them to another table.
            db.execSQL("CREATE TABLE IF NOT EXISTS lancamentos (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "motorista INTEGER DEFAULT 0, " +
                    "despesa INTEGER DEFAULT 0, " +
                    "data VARCHAR(25) DEFAULT '', " +
                    "valor REAL DEFAULT 0, " +
                    "paga REAL DEFAULT 0, " +
                    "km REAL DEFAULT 0, " +
                    "qtde REAL DEFAULT 0);");

            // km is REAL and is read back with getDouble into local.km.
            db.execSQL("CREATE TABLE IF NOT EXISTS locais (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "nome VARCHAR(60) DEFAULT '', " +
                    "endereco VARCHAR(80) DEFAULT '', " +
                    "bairro VARCHAR(60) DEFAULT '', " +
                    "cidade VARCHAR(60) DEFAULT '', " +
                    "km REAL DEFAULT 0);");

            // acerto and retorno are text dates that default to an empty string when the insert
            // leaves them out. idcliente is text of up to 14 characters, while cliente is an
            // integer.
            db.execSQL("CREATE TABLE IF NOT EXISTS viagens (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cliente INTEGER DEFAULT 0, " +
                    "motorista INTEGER DEFAULT 0, " +
                    "local INTEGER DEFAULT 0, " +
                    "data VARCHAR(25) DEFAULT '', " +
                    "km REAL DEFAULT 0, " +
                    "idcliente VARCHAR(14) DEFAULT '', " +
                    "obs VARCHAR(100) DEFAULT '', " +
                    "valor REAL DEFAULT 0, " +
                    "acerto VARCHAR(25) DEFAULT '', " +
                    "retorno VARCHAR(25) DEFAULT '', " +
                    "nomemoto VARCHAR(60) DEFAULT '');");

            // Here id is INTEGER PRIMARY KEY without AUTOINCREMENT, unlike every other table. It
            // is still the rowid alias, but SQLite may reuse the largest id after that row is
            // deleted. onUpgrade repeats this exact statement, so the two copies must be kept
            // identical.
            db.execSQL("CREATE TABLE IF NOT EXISTS horarios (" +
                    "id INTEGER PRIMARY KEY, " +
                    "motorista INTEGER DEFAULT 0, " +
                    "data VARCHAR(25) DEFAULT '', " +
                    "horainicio VARCHAR(5) DEFAULT '', " +
                    "intinicio VARCHAR(5) DEFAULT '', " +
                    "intfim VARCHAR(5) DEFAULT '', " +
                    "horafim varchar(5) DEFAULT '', " +
                    "enviada INTEGER DEFAULT 0);");
        } catch (Exception e) {
            // An exception stops the CREATE statements that follow it. The message is kept in
            // berro and onCreate returns normally, so the caller that triggered the open gets no
            // exception.
            berro = e.getMessage();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 4)
            db.execSQL("CREATE TABLE IF NOT EXISTS horarios (" +
                    "id INTEGER PRIMARY KEY, " +
                    "motorista INTEGER DEFAULT 0, " +
                    "data VARCHAR(25) DEFAULT '', " +
                    "horainicio VARCHAR(5) DEFAULT '', " +
                    "intinicio VARCHAR(5) DEFAULT '', " +
                    "intfim VARCHAR(5) DEFAULT '', " +
                    "horafim varchar(5) DEFAULT '', " +
                    "enviada INTEGER DEFAULT 0);");
    }

    /**
     * Runs one statement supplied by the caller, such as a DELETE or an UPDATE, that returns no
     * rows. A true result only means no exception was raised; it does not show whether any row
     * changed.
     */
    public boolean Executar(String comando) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(comando);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * The id comes from the object rather than from AUTOINCREMENT, so the caller chooses the key.
     * If that id already exists, insertOrThrow throws, and the method returns false with the
     * constraint message in berro.
     */
    public boolean IncluirConfig(config confg) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", confg.id);
            values.put("motorista", confg.motorista);
            values.put("placacavalo", confg.placacavalo);
            values.put("placareboque", confg.placareboque);
            // Booleans are written as 1 or 0. LerConfig turns any nonzero value back into true.
            values.put("liberado", confg.liberado ? 1 : 0);
            values.put("adm", confg.adm ? 1 : 0);
            db.insertOrThrow("config", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Overwrites every column of the row whose id equals confg.id. The id written is the same one
     * used in the WHERE clause, so the key itself never changes.
     */
    public boolean AlterarConfig(config confg) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", confg.id);
            values.put("motorista", confg.motorista);
            values.put("placacavalo", confg.placacavalo);
            values.put("placareboque", confg.placareboque);
            values.put("liberado", confg.liberado ? 1 : 0);
            values.put("adm", confg.adm ? 1 : 0);
            // update returns the number of rows it changed, even though the variable is named id.
            // The id is bound through a ? parameter rather than joined into the SQL text.
            long id = db.update("config", values, "id=?", new String[]{String.valueOf(confg.id)});
            db.close();
            // A count of 0 means no row has this id. That is reported as false with a fixed
            // message, because no exception is raised in that case.
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * The query has neither WHERE nor ORDER BY, so when several rows exist only the first row
     * SQLite returns is used. An empty table returns null just as a failure does, and the two
     * cases differ only in the text left in berro.
     */
    public config LerConfig() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM config;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                config conf = new config();
                conf.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                conf.motorista = cur.getString(cur.getColumnIndexOrThrow("motorista"));
                conf.placacavalo = cur.getString(cur.getColumnIndexOrThrow("placacavalo"));
                conf.placareboque = cur.getString(cur.getColumnIndexOrThrow("placareboque"));
                conf.liberado = cur.getInt(cur.getColumnIndexOrThrow("liberado")) != 0;
                conf.adm = cur.getInt(cur.getColumnIndexOrThrow("adm")) != 0;
                cur.close();
                db.close();
                return conf;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Follows the same pattern as IncluirConfig: the id is taken from the object, and a duplicate
     * id makes the method return false. A null String field is stored as NULL, not as the column's
     * empty-string default.
     */
    public boolean IncluirCliente(cliente clie) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", clie.id);
            values.put("cnpj", clie.cnpj);
            values.put("razao", clie.razao);
            values.put("fantasia", clie.fantasia);
            values.put("cep", clie.cep);
            values.put("endereco", clie.endereco);
            values.put("numero", clie.numero);
            values.put("complemento", clie.complemento);
            values.put("bairro", clie.bairro);
            values.put("cidade", clie.cidade);
            values.put("uf", clie.uf);
            values.put("codibge", clie.codibge);
            values.put("telefone1", clie.telefone1);
            values.put("telefone2", clie.telefone2);
            db.insertOrThrow("cliente", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Rewrites the whole row that matches clie.id. Any field that is null on the object replaces
     * the stored text with NULL.
     */
    public boolean AlterarCliente(cliente clie) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", clie.id);
            values.put("cnpj", clie.cnpj);
            values.put("razao", clie.razao);
            values.put("fantasia", clie.fantasia);
            values.put("cep", clie.cep);
            values.put("endereco", clie.endereco);
            values.put("numero", clie.numero);
            values.put("complemento", clie.complemento);
            values.put("bairro", clie.bairro);
            values.put("cidade", clie.cidade);
            values.put("uf", clie.uf);
            values.put("codibge", clie.codibge);
            values.put("telefone1", clie.telefone1);
            values.put("telefone2", clie.telefone2);
            long id = db.update("cliente", values, "id=?", new String[]{String.valueOf(clie.id)});
            db.close();
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Reads the cliente table without a WHERE clause and returns only the first row. Any later
     * rows are ignored.
     */
    public cliente LerCliente() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM cliente;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                cliente clie = new cliente();
                clie.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                clie.cnpj = cur.getString(cur.getColumnIndexOrThrow("cnpj"));
                clie.razao = cur.getString(cur.getColumnIndexOrThrow("razao"));
                clie.fantasia = cur.getString(cur.getColumnIndexOrThrow("fantasia"));
                clie.cep = cur.getInt(cur.getColumnIndexOrThrow("cep"));
                clie.endereco = cur.getString(cur.getColumnIndexOrThrow("endereco"));
                clie.numero = cur.getString(cur.getColumnIndexOrThrow("numero"));
                clie.complemento = cur.getString(cur.getColumnIndexOrThrow("complemento"));
                clie.bairro = cur.getString(cur.getColumnIndexOrThrow("bairro"));
                clie.cidade = cur.getString(cur.getColumnIndexOrThrow("cidade"));
                clie.uf = cur.getString(cur.getColumnIndexOrThrow("uf"));
                clie.codibge = cur.getInt(cur.getColumnIndexOrThrow("codibge"));
                clie.telefone1 = cur.getString(cur.getColumnIndexOrThrow("telefone1"));
                clie.telefone2 = cur.getString(cur.getColumnIndexOrThrow("telefone2"));
                cur.close();
                db.close();
                return clie;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Inserts a despesas row using the id supplied by the caller. A duplicate id makes the method
     * return false, with the message in berro.
     */
    public boolean IncluirDespesas(despesas despe) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", despe.id);
            values.put("descricao", despe.descricao);
            values.put("tipo", despe.tipo);
            db.insertOrThrow("despesas", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Overwrites descricao and tipo of the row matching despe.id. It returns false when no row has
     * that id.
     */
    public boolean AlterarDespesas(despesas despe) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", despe.id);
            values.put("descricao", despe.descricao);
            values.put("tipo", despe.tipo);
            long id = db.update("despesas", values, "id=?", new String[]{String.valueOf(despe.id)});
            db.close();
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * The int id is joined directly into the SQL text. An id with no matching row returns null,
     * with berro set to the not-found message.
     */
    public despesas LerDespesa(int idDespesa) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM despesas WHERE id=" + idDespesa + ";", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                despesas despe = new despesas();
                despe.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                despe.descricao = cur.getString(cur.getColumnIndexOrThrow("descricao"));
                despe.tipo = cur.getString(cur.getColumnIndexOrThrow("tipo"));
                cur.close();
                db.close();
                return despe;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * With no ORDER BY, rows come back in SQLite's table order. An empty table returns null rather
     * than an empty list, so callers must check for null before iterating.
     */
    public ArrayList<despesas> ListarDespesas() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM despesas;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<despesas> lista = new ArrayList<>();
                // A fresh cursor sits before its first row, so moveToNext visits every row exactly
                // once without a separate moveToFirst.
                while(cur.moveToNext()) {
                    despesas despe = new despesas();
                    despe.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    despe.descricao = cur.getString(cur.getColumnIndexOrThrow("descricao"));
                    despe.tipo = cur.getString(cur.getColumnIndexOrThrow("tipo"));
                    lista.add(despe);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * The id comes from the object. PrxLcto returns the current maximum id plus one, and a
     * duplicate id makes insertOrThrow fail and this method return false.
     */
    public boolean IncluirLctos(lancamentos lanc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", lanc.id);
            values.put("motorista", lanc.motorista);
            values.put("despesa", lanc.despesa);
            // The pattern puts the year first and the time last, so comparing the stored text, as
            // ORDER BY data does, follows the same order as time. This holds only while every row
            // is written with this same pattern.
            values.put("data", pub.FormataData(lanc.data, "yyyy-MM-dd HH:mm:ss"));
            values.put("valor", lanc.valor);
            values.put("paga", lanc.paga);
            values.put("km", lanc.km);
            values.put("qtde", lanc.qtde);
            db.insertOrThrow("lancamentos", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Overwrites the full row matching lanc.id, date included, in the same year-first text form
     * that IncluirLctos uses.
     */
    public boolean AlterarLctos(lancamentos lanc) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", lanc.id);
            values.put("motorista", lanc.motorista);
            values.put("despesa", lanc.despesa);
            values.put("data", pub.FormataData(lanc.data, "yyyy-MM-dd HH:mm:ss"));
            values.put("valor", lanc.valor);
            values.put("paga", lanc.paga);
            values.put("km", lanc.km);
            values.put("qtde", lanc.qtde);
            long id = db.update("lancamentos", values, "id=?", new String[]{String.valueOf(lanc.id)});
            db.close();
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Columns are found by name with getColumnIndexOrThrow. If a name is missing, the call throws
     * and the method returns null through the catch.
     */
    public lancamentos LerLctos(int idLcto) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM lancamentos WHERE id=" + idLcto + ";", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                lancamentos lanc = new lancamentos();
                lanc.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                lanc.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                lanc.despesa = cur.getInt(cur.getColumnIndexOrThrow("despesa"));
                // pub.TextoData turns the stored text back into the object's date field. It is the
                // counterpart of the FormataData call made on write.
                lanc.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                lanc.valor = cur.getDouble(cur.getColumnIndexOrThrow("valor"));
                lanc.paga = cur.getDouble(cur.getColumnIndexOrThrow("paga"));
                lanc.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                lanc.qtde = cur.getDouble(cur.getColumnIndexOrThrow("qtde"));
                cur.close();
                db.close();
                return lanc;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Returns every lancamentos row, newest first by the data text. It returns null when the table
     * is empty.
     */
    public ArrayList<lancamentos> ListarLctos() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM lancamentos ORDER BY data DESC;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<lancamentos> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    lancamentos lanc = new lancamentos();
                    lanc.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    lanc.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                    lanc.despesa = cur.getInt(cur.getColumnIndexOrThrow("despesa"));
                    lanc.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                    lanc.valor = cur.getDouble(cur.getColumnIndexOrThrow("valor"));
                    lanc.paga = cur.getDouble(cur.getColumnIndexOrThrow("paga"));
                    lanc.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                    lanc.qtde = cur.getDouble(cur.getColumnIndexOrThrow("qtde"));
                    lista.add(lanc);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Returns only rows whose id is above maiorId. For example, with ids 1 to 14 and maiorId 10,
     * it returns 11, 12, 13 and 14, ordered by data descending rather than by id. A maiorId of 0
     * returns every row with a positive id. When no row qualifies, it returns null.
     */
    public ArrayList<lancamentos> ListarLctos(int maiorId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM lancamentos WHERE id > " + String.valueOf(maiorId) + " ORDER BY data DESC;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<lancamentos> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    lancamentos lanc = new lancamentos();
                    lanc.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    lanc.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                    lanc.despesa = cur.getInt(cur.getColumnIndexOrThrow("despesa"));
                    lanc.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                    lanc.valor = cur.getDouble(cur.getColumnIndexOrThrow("valor"));
                    lanc.paga = cur.getDouble(cur.getColumnIndexOrThrow("paga"));
                    lanc.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                    lanc.qtde = cur.getDouble(cur.getColumnIndexOrThrow("qtde"));
                    lista.add(lanc);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Computes MAX(id) + 1. An aggregate query always yields one row, so the count check also
     * passes on an empty table, where MAX is NULL, getInt reads 0 and the result is 1. With ids 3,
     * 7 and 12 the result is 13, and gaps below the maximum are never reused. A failure returns
     * -1, which no successful result can equal.
     */
    public int PrxLcto() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT MAX(id) FROM lancamentos;", null);
            int id = 1;
            if(cur.getCount() > 0) {
                cur.moveToFirst();
                // SQLite names an unaliased result column after its expression text, which is why
                // the lookup uses the name MAX(id).
                id += cur.getInt(cur.getColumnIndexOrThrow("MAX(id)"));
            }
            cur.close();
            db.close();
            return id;
        } catch(Exception e) {
            berro = e.getMessage();
            return -1;
        }
    }

    /**
     * Inserts a locais row using the id supplied by the caller. A duplicate id returns false, with
     * the message in berro.
     */
    public boolean IncluirLocais(locais local) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", local.id);
            values.put("nome", local.nome);
            values.put("endereco", local.endereco);
            values.put("bairro", local.bairro);
            values.put("cidade", local.cidade);
            values.put("km", local.km);
            db.insertOrThrow("locais", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Overwrites all fields of the row matching local.id. It returns false when no row has that
     * id.
     */
    public boolean AlterarLocais(locais local) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", local.id);
            values.put("nome", local.nome);
            values.put("endereco", local.endereco);
            values.put("bairro", local.bairro);
            values.put("cidade", local.cidade);
            values.put("km", local.km);
            long id = db.update("locais", values, "id=?", new String[]{String.valueOf(local.id)});
            db.close();
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Looks up one locais row by its int id. It returns null when no row matches.
     */
    public locais LerLocais(int idLocal) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM locais WHERE id=" + idLocal + ";", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                locais local = new locais();
                local.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                local.nome = cur.getString(cur.getColumnIndexOrThrow("nome"));
                local.endereco = cur.getString(cur.getColumnIndexOrThrow("endereco"));
                local.bairro = cur.getString(cur.getColumnIndexOrThrow("bairro"));
                local.cidade = cur.getString(cur.getColumnIndexOrThrow("cidade"));
                local.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                cur.close();
                db.close();
                return local;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * A non-empty filtro matches places whose nome contains the filter's words in the same order,
     * or whose bairro equals filtro exactly. An empty filtro lists everything. Both branches sort
     * by nome. A null filtro throws at isEmpty, and the method returns null through the catch.
     */
    public ArrayList<locais> ListarLocais(String filtro) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur;
            if(!filtro.isEmpty()) {
                // spaces act as wildcards in the name search
                String query = filtro.replaceAll(" ", "%");
                // For filtro "centro sul" the LIKE pattern is "%centro%sul%". Both values are
                // bound as parameters, so quote characters in filtro become part of the value,
                // while % and _ still act as LIKE wildcards. SQLite's LIKE ignores case for ASCII
                // letters, but the bairro comparison is exact and case-sensitive.
                cur = db.rawQuery("SELECT * FROM locais WHERE ((nome LIKE ?) OR (bairro = ?)) ORDER BY nome;",
                        new String[]{"%" + query + "%", filtro});
            } else
                cur = db.rawQuery("SELECT * FROM locais ORDER BY nome;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<locais> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    locais local = new locais();
                    local.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    local.nome = cur.getString(cur.getColumnIndexOrThrow("nome"));
                    local.endereco = cur.getString(cur.getColumnIndexOrThrow("endereco"));
                    local.bairro = cur.getString(cur.getColumnIndexOrThrow("bairro"));
                    local.cidade = cur.getString(cur.getColumnIndexOrThrow("cidade"));
                    local.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                    lista.add(local);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Inserts a viagens row using the id supplied by the caller. PrxViagem gives the current
     * maximum plus one.
     */
    public boolean IncluirViagens(viagens viag) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", viag.id);
            values.put("cliente", viag.cliente);
            values.put("motorista", viag.motorista);
            values.put("local", viag.local);
            values.put("data", pub.FormataData(viag.data, "yyyy-MM-dd HH:mm:ss"));
            values.put("km", viag.km);
            values.put("idcliente", viag.idcliente);
            values.put("obs", viag.obs);
            values.put("valor", viag.valor);
            // acerto and retorno are optional. When a date is null, its column is left out, so the
            // insert stores the column default and never calls FormataData with null.
            if(viag.acerto != null)
                values.put("acerto", pub.FormataData(viag.acerto, "yyyy-MM-dd HH:mm:ss"));
            if(viag.retorno != null)
                values.put("retorno", pub.FormataData(viag.retorno, "yyyy-MM-dd HH:mm:ss"));
            values.put("nomemoto", viag.nomemoto);
            db.insertOrThrow("viagens", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Columns missing from ContentValues keep their stored values. A null acerto or retorno on the
     * object therefore leaves the existing date in the row instead of clearing it.
     */
    public boolean AlterarViagem(viagens viag) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", viag.id);
            values.put("cliente", viag.cliente);
            values.put("motorista", viag.motorista);
            values.put("local", viag.local);
            values.put("data", pub.FormataData(viag.data, "yyyy-MM-dd HH:mm:ss"));
            values.put("km", viag.km);
            values.put("idcliente", viag.idcliente);
            values.put("obs", viag.obs);
            values.put("valor", viag.valor);
            if(viag.acerto != null)
                values.put("acerto", pub.FormataData(viag.acerto, "yyyy-MM-dd HH:mm:ss"));
            if(viag.retorno != null)
                values.put("retorno", pub.FormataData(viag.retorno, "yyyy-MM-dd HH:mm:ss"));
            values.put("nomemoto", viag.nomemoto);
            long id = db.update("viagens", values, "id=?", new String[]{String.valueOf(viag.id)});
            db.close();
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Reads one viagens row by id and rebuilds the dates with pub.TextoData.
     */
    public viagens LerViagens(int idViagem) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM viagens WHERE id=" + idViagem + ";", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                viagens viag = new viagens();
                viag.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                viag.cliente = cur.getInt(cur.getColumnIndexOrThrow("cliente"));
                viag.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                viag.local = cur.getInt(cur.getColumnIndexOrThrow("local"));
                viag.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                viag.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                viag.idcliente = cur.getString(cur.getColumnIndexOrThrow("idcliente"));
                viag.obs = cur.getString(cur.getColumnIndexOrThrow("obs"));
                viag.valor = cur.getDouble(cur.getColumnIndexOrThrow("valor"));
                // Only a non-null stored value is converted. For a NULL column, viag.acerto keeps
                // whatever a new viagens object starts with, and retorno below is handled the same
                // way.
                String data = cur.getString(cur.getColumnIndexOrThrow("acerto"));
                if(data != null)
                    viag.acerto = pub.TextoData(data);
                data = cur.getString(cur.getColumnIndexOrThrow("retorno"));
                if(data != null)
                    viag.retorno = pub.TextoData(data);
                viag.nomemoto = cur.getString(cur.getColumnIndexOrThrow("nomemoto"));
                cur.close();
                db.close();
                return viag;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Returns every viagens row in SQLite's table order, since there is no ORDER BY. It returns
     * null when the table is empty.
     */
    public ArrayList<viagens> ListarViagens() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM viagens;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<viagens> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    viagens viag = new viagens();
                    viag.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    viag.cliente = cur.getInt(cur.getColumnIndexOrThrow("cliente"));
                    viag.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                    viag.local = cur.getInt(cur.getColumnIndexOrThrow("local"));
                    viag.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                    viag.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                    viag.idcliente = cur.getString(cur.getColumnIndexOrThrow("idcliente"));
                    viag.obs = cur.getString(cur.getColumnIndexOrThrow("obs"));
                    viag.valor = cur.getDouble(cur.getColumnIndexOrThrow("valor"));
                    String data = cur.getString(cur.getColumnIndexOrThrow("acerto"));
                    if(data != null)
                        viag.acerto = pub.TextoData(data);
                    data = cur.getString(cur.getColumnIndexOrThrow("retorno"));
                    if(data != null)
                        viag.retorno = pub.TextoData(data);
                    viag.nomemoto = cur.getString(cur.getColumnIndexOrThrow("nomemoto"));
                    lista.add(viag);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Same row mapping as ListarViagens, limited to ids above MaiorId. Unlike ListarLctos(int), no
     * ORDER BY is applied. For example, MaiorId 5 with ids 1 to 8 yields 6, 7 and 8 in table
     * order.
     */
    public ArrayList<viagens> ListarViagens(int MaiorId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM viagens WHERE (id > " + String.valueOf(MaiorId) + ");", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<viagens> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    viagens viag = new viagens();
                    viag.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    viag.cliente = cur.getInt(cur.getColumnIndexOrThrow("cliente"));
                    viag.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                    viag.local = cur.getInt(cur.getColumnIndexOrThrow("local"));
                    viag.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                    viag.km = cur.getDouble(cur.getColumnIndexOrThrow("km"));
                    viag.idcliente = cur.getString(cur.getColumnIndexOrThrow("idcliente"));
                    viag.obs = cur.getString(cur.getColumnIndexOrThrow("obs"));
                    viag.valor = cur.getDouble(cur.getColumnIndexOrThrow("valor"));
                    String data = cur.getString(cur.getColumnIndexOrThrow("acerto"));
                    if(data != null)
                        viag.acerto = pub.TextoData(data);
                    data = cur.getString(cur.getColumnIndexOrThrow("retorno"));
                    if(data != null)
                        viag.retorno = pub.TextoData(data);
                    viag.nomemoto = cur.getString(cur.getColumnIndexOrThrow("nomemoto"));
                    lista.add(viag);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Same computation as PrxLcto on the viagens table. An empty table gives 1, a maximum of 20
     * gives 21, and a failure gives -1.
     */
    public int PrxViagem() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT MAX(id) FROM viagens;", null);
            int id = 1;
            if(cur.getCount() > 0) {
                cur.moveToFirst();
                id += cur.getInt(cur.getColumnIndexOrThrow("MAX(id)"));
            }
            cur.close();
            db.close();
            return id;
        } catch(Exception e) {
            berro = e.getMessage();
            return -1;
        }
    }

    /**
     * The id comes from hr. Because this table has no AUTOINCREMENT, the value from PrxHorario is
     * the only source of new keys in these methods.
     */
    public boolean IncluirHorarios(horarios hr) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", hr.id);
            values.put("motorista", hr.motorista);
            values.put("data", pub.FormataData(hr.data, "yyyy-MM-dd HH:mm:ss"));
            values.put("horainicio", hr.horainicio);
            values.put("intinicio", hr.intinicio);
            values.put("intfim", hr.intfim);
            values.put("horafim", hr.horafim);
            // enviada is a boolean, and it is bound as 1 or 0. LerHorarios tests it with != 0, and
            // ListarHorariosNE compares it with 0.
            values.put("enviada", hr.enviada);
            db.insertOrThrow("horarios", null, values);
            db.close();
            return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Rewrites the whole row, enviada included. Changing only the sent flag still needs every
     * other field filled in, for example from a prior LerHorarios read, or the other columns are
     * overwritten with whatever the object holds.
     */
    public boolean AlterarHorarios(horarios hr) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", hr.id);
            values.put("motorista", hr.motorista);
            values.put("data", pub.FormataData(hr.data, "yyyy-MM-dd HH:mm:ss"));
            values.put("horainicio", hr.horainicio);
            values.put("intinicio", hr.intinicio);
            values.put("intfim", hr.intfim);
            values.put("horafim", hr.horafim);
            values.put("enviada", hr.enviada);
            long id = db.update("horarios", values, "id=?", new String[]{String.valueOf(hr.id)});
            db.close();
            if(id < 1) {
                berro = "Nenhum registro alterado";
                return false;
            } else
                return true;
        } catch (Exception e) {
            berro = e.getMessage();
            return false;
        }
    }

    /**
     * Reads one horarios row by id. enviada becomes true for any nonzero stored value.
     */
    public horarios LerHorarios(int idHorario) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM horarios WHERE id=" + idHorario + ";", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                cur.moveToFirst();
                horarios hr = new horarios();
                hr.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                hr.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                hr.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                hr.horainicio = cur.getString(cur.getColumnIndexOrThrow("horainicio"));
                hr.intinicio = cur.getString(cur.getColumnIndexOrThrow("intinicio"));
                hr.intfim = cur.getString(cur.getColumnIndexOrThrow("intfim"));
                hr.horafim = cur.getString(cur.getColumnIndexOrThrow("horafim"));
                hr.enviada = cur.getInt(cur.getColumnIndexOrThrow("enviada")) != 0;
                cur.close();
                db.close();
                return hr;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Returns every horarios row, newest data first. It returns null when the table is empty.
     */
    public ArrayList<horarios> ListarHorarios() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM horarios ORDER BY data DESC;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<horarios> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    horarios hr = new horarios();
                    hr.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    hr.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                    hr.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                    hr.horainicio = cur.getString(cur.getColumnIndexOrThrow("horainicio"));
                    hr.intinicio = cur.getString(cur.getColumnIndexOrThrow("intinicio"));
                    hr.intfim = cur.getString(cur.getColumnIndexOrThrow("intfim"));
                    hr.horafim = cur.getString(cur.getColumnIndexOrThrow("horafim"));
                    hr.enviada = cur.getInt(cur.getColumnIndexOrThrow("enviada")) != 0;
                    lista.add(hr);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Uses the same mapping as ListarHorarios, limited to rows whose enviada is 0. It returns null
     * both when every row is marked as sent and when the table is empty.
     */
    public ArrayList<horarios> ListarHorariosNE() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT * FROM horarios WHERE enviada = 0 ORDER BY data DESC;", null);
            if(cur.getCount() < 1) {
                berro = "Nenhum registro encontrado";
                cur.close();
                db.close();
                return null;
            } else {
                ArrayList<horarios> lista = new ArrayList<>();
                while(cur.moveToNext()) {
                    horarios hr = new horarios();
                    hr.id = cur.getInt(cur.getColumnIndexOrThrow("id"));
                    hr.motorista = cur.getInt(cur.getColumnIndexOrThrow("motorista"));
                    hr.data = pub.TextoData(cur.getString(cur.getColumnIndexOrThrow("data")));
                    hr.horainicio = cur.getString(cur.getColumnIndexOrThrow("horainicio"));
                    hr.intinicio = cur.getString(cur.getColumnIndexOrThrow("intinicio"));
                    hr.intfim = cur.getString(cur.getColumnIndexOrThrow("intfim"));
                    hr.horafim = cur.getString(cur.getColumnIndexOrThrow("horafim"));
                    hr.enviada = cur.getInt(cur.getColumnIndexOrThrow("enviada")) != 0;
                    lista.add(hr);
                }
                cur.close();
                db.close();
                return lista;
            }
        } catch(Exception e) {
            berro = e.getMessage();
            return null;
        }
    }

    /**
     * Same computation as PrxLcto on horarios, so after deletions a freed top id can be handed out
     * again. An empty table gives 1, and a failure gives -1.
     */
    public int PrxHorario() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cur = db.rawQuery("SELECT MAX(id) FROM horarios;", null);
            int id = 1;
            if(cur.getCount() > 0) {
                cur.moveToFirst();
                id += cur.getInt(cur.getColumnIndexOrThrow("MAX(id)"));
            }
            cur.close();
            db.close();
            return id;
        } catch(Exception e) {
            berro = e.getMessage();
            return -1;
        }
    }
}
