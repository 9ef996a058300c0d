/*
 * Binds a list of horarios to list rows: one date and four time fields per item. A recycled row is
 * reused when given, otherwise the layout passed to the constructor is inflated. Every view lookup
 * is null-checked, so layouts that omit some of the five ids still work.
 */
package br.com.midalix.jracao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.midalix.jracao.R;
import br.com.midalix.jracao.classes.horarios;
import br.com.midalix.jracao.pub;

import java.util.ArrayList;

public class adhorarios extends ArrayAdapter<horarios> {
    private Context mContext;
    private int resourceLayout;

    public adhorarios(Context context, int resource, ArrayList<horarios> items) {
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
        horarios horario = getItem(position);
        TextView tRHorData = v.findViewById(R.id.tRHorData);
        TextView eRHorInicio = v.findViewById(R.id.eRHorInicio);
        TextView eRHorIntIni = v.findViewById(R.id.eRHorIntIni);
        TextView eRHorIntFim = v.findViewById(R.id.eRHorIntFim);
        TextView eRHorFim = v.findViewById(R.id.eRHorFim);
        if (tRHorData != null) {
            // The date is shown day first with a four-digit year. The four times below are set as
            // stored, without any formatting.
            tRHorData.setText(pub.FormataData(horario.data, "dd/MM/yyyy"));
        }
        if (eRHorInicio != null) {
            eRHorInicio.setText(horario.horainicio);
        }
        if (eRHorIntIni != null) {
            eRHorIntIni.setText(horario.intinicio);
        }
        if (eRHorIntFim != null) {
            eRHorIntFim.setText(horario.intfim);
        }
        if (eRHorFim != null) {
            eRHorFim.setText(horario.horafim);
        }
        return v;
    }
}
