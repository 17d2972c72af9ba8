// Stand-in for Google Maps' map: no tiles can be had here, so it is a plain panel that names the map
// type, the traffic layer and its markers' titles, turns a tap into the LatLng under it from the
// camera, and shows a my-location button when that layer is on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    final FrameLayout panel;
    private final TextView label;
    private final Button myLocationButton;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean buildingsEnabled;
    private OnMyLocationButtonClickListener myLocationListener;
    private OnMapClickListener clickListener;

    GoogleMap(Context context) {
        panel = new FrameLayout(context);
        label = new TextView(context);
        label.setPadding(16, 16, 16, 16);
        panel.addView(label);
        myLocationButton = new Button(context);
        myLocationButton.setText("My location");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(view -> {
            if (myLocationListener != null) {
                myLocationListener.onMyLocationButtonClick();
            }
        });
        panel.addView(myLocationButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        panel.setOnTouchListener((view, event) -> {
            // Any lift of the finger counts as a tap, even at the end of a drag, unlike Google
            // Maps.
            if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                clickListener.onMapClick(pointAt(event.getX() - view.getWidth() / 2f, event.getY() - view.getHeight() / 2f));
            }
            return true;
        });
        refresh();
    }

    /** The point at an offset in pixels from the panel's centre, where 256 dp span the world at zoom 0. */
    private LatLng pointAt(float dx, float dy) {
        // This is linear about the camera target, unlike the Mercator projection of Google Maps,
        // so taps far from it drift.
        double degreesPerPixel = 360 / (256 * Math.pow(2, zoom)) / panel.getResources().getDisplayMetrics().density;
        double latitude = target.latitude - dy * degreesPerPixel * Math.cos(Math.toRadians(target.latitude));
        double longitude = target.longitude + dx * degreesPerPixel;
        return new LatLng(Math.max(-85, Math.min(85, latitude)), longitude > 180 ? longitude - 360 : longitude < -180 ? longitude + 360 : longitude);
    }

    private void refresh() {
        StringBuilder text = new StringBuilder(mapType == MAP_TYPE_SATELLITE ? "Satellite" : "Map");
        if (trafficEnabled) {
            text.append(" + Traffic");
        }
        for (MarkerOptions marker : markers) {
            text.append('\n').append(marker.title);
        }
        label.setText(text);
        label.setTextColor(mapType == MAP_TYPE_SATELLITE ? Color.WHITE : Color.BLACK);
        panel.setBackgroundColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(30, 70, 40) : Color.rgb(236, 229, 206));
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        refresh();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        refresh();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
    }

    /** The 3D buildings layer; the panel draws none, so the flag is only kept. */
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    /** The my-location layer, with its button. */
    public void setMyLocationEnabled(boolean enabled) {
        // This never checks the location permission, unlike Google Maps, which throws
        // SecurityException without it.
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setMapType(int type) {
        mapType = type;
        refresh();
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        refresh();
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationListener = listener;
    }
}
