package com.app.core.gps.navigation.speedometer.compass.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.gps.navigation.speedometer.compass.models.SavedRoute;
import com.google.firebase.database.DatabaseReference;
import com.obrotra.free.gps.navigation.speedometer.compass.R;

import java.util.ArrayList;

/**
 * Shows saved routes as start → destination. A tap opens the route in a maps app; the delete
 * control removes it from the store under the given reference, whose listener refreshes the list.
 */
public class SavedRouteAdapter extends RecyclerView.Adapter<SavedRouteAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<SavedRoute> routes;
    private final DatabaseReference routesRef;

    public SavedRouteAdapter(Context context, ArrayList<SavedRoute> routes, DatabaseReference routesRef) {
        this.context = context;
        this.routes = routes;
        this.routesRef = routesRef;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saved_route, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SavedRoute route = routes.get(position);
        holder.text.setText(route.start + " → " + route.destination);
        holder.itemView.setOnClickListener(view ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, route.directionsUri())));
        holder.delete.setOnClickListener(view -> routesRef.child(route.key).removeValue());
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.route_text);
            delete = itemView.findViewById(R.id.route_delete);
        }
    }
}
