/*
 * Binds a list of lancamentos to list rows with id, short date, value and the description of the
 * linked expense. A recycled row is reused when given, otherwise the constructor's layout is
 * inflated. Each view is written only if the layout contains it.
 */
package br.com.midalix.jracao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jracao.R;
import br.com.midalix.jracao.classes.despesas;
import br.com.midalix.jracao.classes.lancamentos;
import br.com.midalix.jracao.pub;

import java.util.ArrayList;

public class adlanctos extends ArrayAdapter<lancamentos> {
    private Context mContext;
    private int resourceLayout;

    public adlanctos(Context context, int resource, ArrayList<lancamentos> items) {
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
        lancamentos lanc = getItem(position);
        // One lookup through the shared pub.meubd per bound row turns the expense id into its
        // record.
        despesas despes=pub.meubd.LerDespesa(lanc.despesa);
        TextView tRLanId = v.findViewById(R.id.tRLanId);
        TextView tRLanData = v.findViewById(R.id.tRLanData);
        TextView tRLanValor = v.findViewById(R.id.tRLanValor);
        TextView tdespesa = v.findViewById(R.id.textView7);
        if (tRLanId != null) {
            tRLanId.setText(String.valueOf(lanc.id));
        }
        if (tRLanData != null) {
            tRLanData.setText(pub.FormataData(lanc.data, "dd/MM/yy"));
        }
        if (tRLanValor != null) {
            // DecimalFormat uses default-locale symbols, so 1234.5 shows as 1,234.50 in an English
            // locale and 1.234,50 in Brazilian Portuguese.
            tRLanValor.setText(pub.Formata(lanc.valor,"###,##0.00"));
        }
        if (tdespesa != null) {
            // Cleared first so a recycled row does not keep the previous item's description when
            // the lookup returns null.
            tdespesa.setText("");
            if (despes!=null) {
                tdespesa.setText(despes.descricao);
            }
        }
        return v;
    }
}
