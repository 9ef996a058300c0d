/*
 * Binds a list of locais to list rows, showing id, name and bairro for each item. The row view
 * passed in is reused when present, otherwise the layout given to the constructor is inflated.
 * Each TextView is written only if the layout has it, so partial layouts still bind.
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

import java.util.ArrayList;

public class adlocais extends ArrayAdapter<locais> {
    private Context mContext;
    private int resourceLayout;

    public adlocais(Context context, int resource, ArrayList<locais> items) {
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
        locais local = getItem(position);
        TextView tRLocId = v.findViewById(R.id.tRLocId);
        TextView tRLocNome = v.findViewById(R.id.tRLocNome);
        TextView tRLocBairro = v.findViewById(R.id.tRLocBairro);
        if (tRLocId != null) {
            // The int id is turned into a String so setText does not treat it as a resource id.
            tRLocId.setText(String.valueOf(local.id));
        }
        if (tRLocNome != null) {
            tRLocNome.setText(local.nome);
        }
        if (tRLocBairro != null) {
            tRLocBairro.setText(local.bairro);
        }
        return v;
    }
}
