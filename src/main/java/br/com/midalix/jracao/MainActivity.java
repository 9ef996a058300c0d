/*
 * Runs the app's main menu screen: it opens the local database, reads the stored configuration
 * into pub.cfg, and sends the user to AMotorista (request code 9) when there is no driver record
 * or the driver is not released. Only a valid, released driver reaches the table check, and in
 * both paths (onCreate and onActivityResult) the driver name is shown and VerificarTabelas runs.
 * The options popup and buttons lead to the other screens, to a confirmed import of the expense
 * and place tables from the server, and to a confirmed export of trips, expense entries and unsent
 * time records. Import and export call the Api class synchronously and share the static pub.meubd
 * and pub.cfg with the rest of the app.
 */
package br.com.midalix.jracao;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.midalix.jracao.classes.despesas;
import br.com.midalix.jracao.classes.horarios;
import br.com.midalix.jracao.classes.lancamentos;
import br.com.midalix.jracao.classes.locais;
import br.com.midalix.jracao.classes.viagens;

import java.util.ArrayList;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity {
    private TextView topcoes, tmotorista, tmsg;
    private Button bviagem, bresumo, bponto, bdespesas, bencerrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced before the layout is inflated, so this screen always builds in that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // permitAll lifts every StrictMode thread check for this thread, under which the Api calls
        // below run synchronously from dialog callbacks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //Rotinas de inicialização.
        //Cria classe do banco de dados.
        pub.meubd = new bd(this);

        //Linka os componentes
        topcoes = findViewById(R.id.tMnOpcoes);
        // Each tap builds a new PopupMenu from R.menu.mopcoes anchored to the tapped view, so no
        // menu state is kept between taps.
        topcoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu menu = new PopupMenu(MainActivity.this, v);
                menu.getMenuInflater().inflate(R.menu.mopcoes, menu.getMenu());

                menu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    if (id == R.id.mnuMotorista) {
                        //Cadastro
                        Intent it = new Intent(MainActivity.this, AMotorista.class);
                        // The same request code 9 as the startup path is used, so onActivityResult
                        // checks pub.cfg again after the driver record is edited here.
                        startActivityForResult(it, 9);
                        return true;
                    } else if (id == R.id.mnuAdmin) {
                        //Acessar área administrativa.
                        if (!pub.cfg.adm) return true; //Sai sem fazer nada.
                        AcessarAdmin();
                        return true;
                    } else if (id == R.id.mnuReimportar) {
                        //Perguntar se vai reimporta as tabelas.
                        AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
                        ad.setTitle("A T E N Ç Ã O ! !");
                        ad.setMessage("O aplicativo vai importar as tabelas de trabalho!!\n" +
                                "Vc precisa ter acesso a INTERNET!!" +
                                "Deseja Continuar?");
                        // The import runs inside the confirmation callback and only dismisses the
                        // dialog after ImportarTabelas returns.
                        ad.setPositiveButton("S I M", (dialog, whichButton) -> {
                            ImportarTabelas();
                            dialog.dismiss();
                        });
                        ad.setNegativeButton("N Ã O", (dialog, whichButton) -> dialog.dismiss());
                        ad.show();
                        return true;
                    } else if (id == R.id.mnuExportar) {
                        //Perguntar se vai exportar o movimento.
                        AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
                        ad.setTitle("A T E N Ç Ã O ! !");
                        ad.setMessage("O aplicativo vai exportar os movimentos feitos!!\n" +
                                "Vc precisa ter acesso a INTERNET!!" +
                                "Deseja Continuar?");
                        ad.setPositiveButton("S I M", (dialog, whichButton) -> {
                            ExportarMovimento();
                            dialog.dismiss();
                        });
                        ad.setNegativeButton("N Ã O", (dialog, whichButton) -> dialog.dismiss());
                        ad.show();
                        return true;
                    } else return false;
                });
                menu.show();
            }
        });
        tmotorista = findViewById(R.id.tMnMotorista);
        tmsg = findViewById(R.id.tMnMsg);
        bviagem = findViewById(R.id.bMnViagens);
        bviagem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MainActivity.this, AViagens.class);
                startActivity(it);
            }
        });
        bresumo = findViewById(R.id.bMnResumo);
        bponto = findViewById(R.id.bMnPonto);
        bponto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MainActivity.this, AHorarios.class);
                startActivity(it);
            }
        });
        bdespesas = findViewById(R.id.bMnListarDesp);
        bdespesas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MainActivity.this, ASelLancto.class);
                startActivity(it);
            }
        });
        bencerrar = findViewById(R.id.bMnSair);
        bencerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this activity; the static pub state is left as it is.
                finish();
            }
        });

        //Faz as rotinas de inicialização.
        pub.cfg = pub.meubd.LerConfig();
        // A null configuration means no driver record is stored; returning here skips the name
        // display and table check until onActivityResult runs.
        if (pub.cfg == null) {//Precisa iniciar o app com dados do motorista.
            //Abre tela para cadastro do motorista.
            Intent it = new Intent(this, AMotorista.class);
            startActivityForResult(it, 9);
            return;
        }
        // A driver whose liberado flag is false is also sent back to the registration screen
        // instead of using the app.
        if (!pub.cfg.liberado) {//O motorita está bloqueado.
            //Abre tela para cadastro do motorista.
            Intent it = new Intent(this, AMotorista.class);
            startActivityForResult(it, 9);
            return;
        }

        tmotorista.setText(pub.cfg.motorista);
        //Verificar se existem as tabelas de trabalho.
        VerificarTabelas();
    }

    @Override
    protected void onActivityResult(int id, int result, Intent it) {
        super.onActivityResult(id, result, it);
        // The result code is not checked; the outcome rests solely on pub.cfg as it stands when
        // the registration screen returns, and a missing or blocked driver closes this screen.
        if (id == 9) {
            //Atualiza tela para refletir dados do motorista.
            if (pub.cfg == null) {//Erro...
                pub.Aviso(MainActivity.this, "Sem dados de motorista!!!");
                this.finish();
                return;
            }
            if (!pub.cfg.liberado) {//Erro...
                pub.Aviso(MainActivity.this, "Motorista não liberado!!!");
                this.finish();
                return;
            }
            tmotorista.setText(pub.cfg.motorista);
            //Verificar se existem as tabelas de trabalho.
            VerificarTabelas();
        }
    }

    /**
     * Offers the import only when either local table is null or empty. For example, 5 expense
     * types and 0 places leave importar true and show the dialog; both lists non-empty return at
     * once.
     */
    private void VerificarTabelas() {
        //Verificar se existem as tabelas de trabalho.
        try {
            ArrayList<despesas> ldespesas = pub.meubd.ListarDespesas();
            ArrayList<locais> llocais = pub.meubd.ListarLocais( "");
            boolean importar = true;
            //Só dispensa a importação se as duas tabelas tiverem dados.
            if (ldespesas != null && !ldespesas.isEmpty() && llocais != null && !llocais.isEmpty()) importar = false;
            if (!importar) return; //Sai sem fazer nada.
            //Perguntar se vai reimporta as tabelas.
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("A T E N Ç Ã O ! !");
            ad.setMessage("O aplicativo vai importar as tabelas de trabalho!!\n" +
                    "Vc precisa ter acesso a INTERNET!!" +
                    "Deseja Continuar?");
            ad.setPositiveButton("S I M", (dialog, whichButton) -> {
                ImportarTabelas();
                dialog.dismiss();
            });
            ad.setNegativeButton("N Ã O", (dialog, whichButton) -> dialog.dismiss());
            ad.show();
        } catch (Exception erro) {
            pub.Aviso(this, erro.getMessage());
        }
    }

    /**
     * Replaces the local despesas and locais tables with the server's rows. An empty reply whose
     * Api.merro is the marker "VAZIO" counts as "no rows"; any other empty reply is an error and
     * stops before that table is deleted, so the old local data survives a failed fetch.
     */
    private void ImportarTabelas() {
        //Importa as tabelas do servidor.
        String resposta;
        //Atualiza cadastro de despesas.
        try {
            resposta = Api.APILer("SELECT * FROM despesas;");
            if (resposta.isEmpty() && !"VAZIO".equals(Api.merro)) {
                pub.Aviso(this, "Erro ao importar despesas: " + Api.merro);
                return;
            }
            // The delete runs only after the fetch succeeded; if an insert below fails, the table
            // is left holding only the rows inserted so far.
            pub.meubd.Executar("DELETE FROM despesas;");
            //Verifica resposta...
            if (!resposta.isEmpty()) {
                JSONArray jarray = new JSONArray(resposta);
                for (int x = 0; x < jarray.length(); x++) {
                    despesas rdesp = new despesas();
                    // The server sends numeric fields as strings, so they are parsed here; a
                    // malformed value throws and ends the whole import through the catch below.
                    rdesp.id = Long.parseLong(jarray.getJSONObject(x).getString("Id"));
                    rdesp.descricao = jarray.getJSONObject(x).getString("Descricao");
                    rdesp.tipo = jarray.getJSONObject(x).getString("Tipo");
                    if (!pub.meubd.IncluirDespesas(rdesp)) {//Erro de inclusão.
                        pub.Aviso(this, "Erro ao importar despesas: " + pub.meubd.berro);
                        return;
                    }
                }
            }
            //Atualiza cadastro de locais.
            int qtde = 0, limite = 300;
            while (true) {
                resposta = Api.APILer("SELECT * FROM locais LIMIT " + String.valueOf(qtde) + "," + String.valueOf(limite) + ";");
                if (resposta.isEmpty() && !"VAZIO".equals(Api.merro)) {
                    pub.Aviso(this, "Erro ao importar locais: " + Api.merro);
                    return;
                }
                // The local table is cleared only before the first page so later pages append to
                // it; an error reply on a later page returns with the earlier pages already
                // stored.
                if (qtde == 0) pub.meubd.Executar("DELETE FROM locais;");
                //Verifica resposta...
                if (!resposta.isEmpty()) {
                    JSONArray jarray = new JSONArray(resposta);
                    for (int x = 0; x < jarray.length(); x++) {
                        locais rloc = new locais();
                        rloc.id = Integer.parseInt(jarray.getJSONObject(x).getString("Id"));
                        rloc.nome = jarray.getJSONObject(x).getString("Nome");
                        rloc.endereco = jarray.getJSONObject(x).getString("Endereco");
                        rloc.bairro = jarray.getJSONObject(x).getString("Bairro");
                        rloc.cidade = jarray.getJSONObject(x).getString("Cidade");
                        // Km arrives as text and is parsed to double; a non-numeric value throws
                        // and ends the import.
                        rloc.km = Double.parseDouble(jarray.getJSONObject(x).getString("Km"));
                        if (!pub.meubd.IncluirLocais(rloc)) {//Erro de inclusão.
                            pub.Aviso(this, "Erro ao importar locais: " + pub.meubd.berro);
                            return;
                        }
                    }
                } else break;
                qtde = qtde + limite;
            }
            // Reached only through the break, i.e. after a page came back empty with the "VAZIO"
            // marker.
            pub.Aviso(this, "Tabelas importadas com sucesso!");
        } catch (Exception erro) {
            pub.Aviso(this, erro.getMessage());
        }
    }


    //Verificar se vai ou não acessar a área administrativa.
    public void AcessarAdmin() {
        try {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("A T E N Ç Ã O ! !");
            ad.setMessage("Para acessar a ÁREA ADMINISTRATIVA, \n" +
                    "vc precisa ter acesso a INTERNET!!" +
                    "Deseja Continuar?");
            ad.setPositiveButton("S I M", (dialog, whichButton) -> {
                startActivity(new Intent(this, AAdm.class));
                dialog.dismiss();
            });
            ad.setNegativeButton("N Ã O", (dialog, whichButton) -> dialog.dismiss());
            ad.show();
        } catch (Exception erro) {
            pub.Aviso(this, erro.getMessage());
        }
    }

    //Exportar movimento do motorista/caminhão.
    public void ExportarMovimento() {
        // Sends local movement to the server in three stages (trips, expense entries, time
        // records), each as one batch through Api.APITrans. Trips and entries are picked by the
        // highest Id this driver already has on the server; a failure in any stage returns at
        // once, leaving earlier stages already sent.
        int ultimo;
        String resposta;
        ArrayList<String> csql = new ArrayList<String>();
        String sql;
        try {
            //Exportando viagens.
            //Verifica a última viagem salva do motorista.
            resposta = Api.APILer("SELECT Id FROM viagens WHERE (Motorista = " + pub.cfg.id + ") ORDER BY Id DESC LIMIT 0,1;");
            if (resposta.isEmpty()) {
                if ("VAZIO".equals(Api.merro)) ultimo = 0;
                else {
                    pub.Aviso(this, "Erro ao exportar viagens: " + Api.merro);
                    return;
                }
            } else{
                JSONArray jarray = new JSONArray(resposta);
                if (jarray.length() > 0) ultimo = Integer.parseInt(jarray.getJSONObject(0).getString("Id"));
                else ultimo = 0;
            }
            ArrayList<viagens> lviagens = pub.meubd.ListarViagens(ultimo);
            if (lviagens != null) {
                for (int v = 0; v < lviagens.size(); v++) {
                    // Text values have single quotes doubled so they fit inside SQL string
                    // literals. Cliente is always 1, and both plates come from pub.cfg rather than
                    // from the trip.
                    sql = "INSERT INTO viagens (Id, Cliente, Motorista, Veiculo, Reboque, Local, Data, Km, IdCliente, Obs, Valor, DataAcerto, Retorno, NomeMoto) VALUES ("
                            + String.valueOf(lviagens.get(v).id) + ", 1, "
                            + String.valueOf(pub.cfg.id) +", '" + pub.cfg.placacavalo.replace("'", "''") + "', '" + pub.cfg.placareboque.replace("'", "''") + "', "
                            + String.valueOf(lviagens.get(v).local) + ", '"
                            + pub.FormataData(lviagens.get(v).data,"yyyy-MM-dd HH:mm") + "', " + pub.FormataSQL(lviagens.get(v).km, "0.0") + ", '"
                            + lviagens.get(v).idcliente.replace("'", "''") + "', '" + lviagens.get(v).obs.replace("'", "''") + "', "
                            + pub.FormataSQL(lviagens.get(v).valor, "0.00") + ", ";
                    // Missing settlement and return dates are sent as SQL NULL instead of a quoted
                    // date.
                    if (lviagens.get(v).acerto != null)
                        sql +=  "'" + pub.FormataData(lviagens.get(v).acerto,"yyyy-MM-dd HH:mm") + "', ";
                    else sql += "NULL, ";
                    if (lviagens.get(v).retorno != null)
                        sql +=  "'" + pub.FormataData(lviagens.get(v).retorno,"yyyy-MM-dd HH:mm") + "', ";
                    else sql += "NULL, ";
                    sql += "'" + lviagens.get(v).nomemoto.replace("'", "''") + "');";
                    csql.add(sql);
                }
                // All trip inserts go in one APITrans call; if it fails, the expense and
                // time-record stages are not attempted.
                if (!Api.APITrans(csql)) {
                    pub.Aviso(this, "Exportando viagens: " + Api.merro);
                    return;
                }
            }
            //Exportando lançamentos de despesas.
            //Verifica o último lançamento salvo do motorista.
            resposta = Api.APILer("SELECT Id FROM lancamentos WHERE (Motorista = " + pub.cfg.id + ") ORDER BY Id DESC LIMIT 0,1;");
            if (resposta.isEmpty()) {
                if ("VAZIO".equals(Api.merro)) ultimo = 0;
                else {
                    pub.Aviso(this, "Erro ao exportar lançamentos: " + Api.merro);
                    return;
                }
            } else{
                JSONArray jarray = new JSONArray(resposta);
                if (jarray.length() > 0) ultimo = Integer.parseInt(jarray.getJSONObject(0).getString("Id"));
                else ultimo = 0;
            }
            // The list is replaced so the trip statements already sent are not sent again with the
            // expense entries.
            csql = new ArrayList<String>();
            ArrayList<lancamentos> llctos = pub.meubd.ListarLctos(ultimo);
            if (llctos != null) {
                for (int l = 0; l < llctos.size(); l++) {
                    sql = "INSERT INTO lancamentos (Id, Motorista, Veiculo, Despesa, Data, Valor, Paga, Km, Qtde) VALUES ("
                            + String.valueOf(llctos.get(l).id) + ", "
                            + String.valueOf(pub.cfg.id) + ", " + "0, "
                            + String.valueOf(llctos.get(l).despesa) + ", '"
                            + pub.FormataData(llctos.get(l).data,"yyyy-MM-dd HH:mm") + "', "
                            + pub.FormataSQL(llctos.get(l).valor, "0.00") + ", ";
                    // The local integer paga maps to the SQL booleans: any value above 0 becomes
                    // True, 0 or below becomes False.
                    if (llctos.get(l).paga > 0) sql +=  " True, ";
                    else sql +=  " False, ";
                    sql +=  pub.FormataSQL(llctos.get(l).km, "0.0") + ", "
                            + pub.FormataSQL(llctos.get(l).qtde, "0.0") + ");";
                    csql.add(sql);
                }
                if (!Api.APITrans(csql)) {
                    pub.Aviso(this, "Exportando despesas: " + Api.merro);
                    return;
                }
            }
            //Exportando horários...
            csql = new ArrayList<String>();
            // Time records are chosen by ListarHorariosNE rather than by a server Id, and each one
            // is written with Enviada set to True.
            ArrayList<horarios> lhors = pub.meubd.ListarHorariosNE();
            if (lhors != null) {
                for (int h  = 0; h < lhors.size(); h++) {
                    sql = "INSERT INTO horarios (Id, Motorista, Data, HoraInicio, IntInicio, IntFim, HoraFim, Enviada) VALUES ("
                            + String.valueOf(lhors.get(h).id) + ", "
                            + String.valueOf(pub.cfg.id) + ", '"
                            + pub.FormataData(lhors.get(h).data,"yyyy-MM-dd") + "', '"
                            + lhors.get(h).horainicio + "', '"
                            + lhors.get(h).intinicio + "', '"
                            + lhors.get(h).intfim + "', '"
                            + lhors.get(h).horafim + "', True);";
                    csql.add(sql);
                }
                if (!Api.APITrans(csql)) {
                    pub.Aviso(this, "Exportando horários: " + Api.merro);
                    return;
                } else pub.meubd.Executar("UPDATE horarios SET enviada = 1;");
            }
            //Sucesso...
            pub.Aviso(this, "Movimento exportado com sucesso!");
        } catch (Exception erro) {
            pub.Aviso(this, erro.getMessage());
        }
    }
}
