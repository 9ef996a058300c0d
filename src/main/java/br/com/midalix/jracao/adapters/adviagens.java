/*
 * Binds a list of viagens to list rows with id, short date, value, driver name and location name.
 * A recycled row is reused when given, otherwise the constructor's layout is inflated. The
 * location name is not stored on the trip; it is resolved through the shared database for each
 * row.
 */
package br.com.midalix.jracao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jracao.R;
import br.com.midalix.jracao.classes.locais;
import br.com.midalix.jracao.classes.viagens;
import br.com.midalix.jracao.pub;

import java.util.ArrayList;

public class adviagens extends ArrayAdapter<viagens> {
    private Context mContext;
    private int resourceLayout;

    public adviagens(Context context, int resource, ArrayList<viagens> items) {
        super(context, resource, items);
        resourceLayout = resource;
        mContext = context;
    }

    @Override
    public View getView(int position, View linha, ViewGroup parent) {
        View v = linha;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(resourceLayout, null);
        }
        viagens viag = getItem(position);
        // One lookup through pub.meubd per bound row turns the location id into its record.
        locais l = pub.meubd.LerLocais(viag.local);
        TextView tRViaId = v.findViewById(R.id.tRViaId);
        TextView tRViaData = v.findViewById(R.id.tRViaData);
        TextView tRViaValor = v.findViewById(R.id.tRViaValor);
        TextView tRViaMoto = v.findViewById(R.id.tRViaMoto);
        TextView tRViaLocal = v.findViewById(R.id.tRViaLocal);
        if (tRViaId != null) {
            tRViaId.setText(String.valueOf(viag.id));
        }
        if (tRViaData != null) {
            tRViaData.setText(pub.FormataData(viag.data, "dd/MM/yy"));
        }
        if (tRViaValor != null) {
            // The mask gives exactly two decimals, so 12.5 shows as 12.50 and 3 as 3.00, with no
            // grouping.
            tRViaValor.setText(pub.Formata(viag.valor, "0.00"));
        }
        if (tRViaMoto != null) {
            tRViaMoto.setText(viag.nomemoto);
        }
        if (tRViaLocal != null) {
            tRViaLocal.setText(l.nome);
        }
        return v;
    }
}
