// Stand-in for the Maps module of Google Play services, the renderer that draws Google's map on a
// phone and isn't here. The served client library (play-services-maps) loads this class by name from
// Play services and talks to it through its delegate interfaces: this one hands the map fragment a
// plain view in place of the drawn map, answers getMapAsync with the map, keeps the camera where the
// app moves it and takes the markers the app adds; it draws no tiles or markers. Of the delegates'
// members it answers those the app's calls reach; the others do nothing.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CreatorImpl extends Binder {
    public CreatorImpl() {
        attachInterface(delegate(zzf.class, new Creator()), "com.google.android.gms.maps.internal.ICreator");
    }

    /** The delegate interface answered by the handler's public methods of the same name and parameters. */
    static <T extends IInterface> T delegate(Class<T> type, Object handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return handler.getClass().getSimpleName();
                default: break;
            }
            try {
                Method own = handler.getClass().getMethod(method.getName(), method.getParameterTypes());
                return own.invoke(handler, args);
            } catch (NoSuchMethodException e) {
                Class<?> returned = method.getReturnType();
                return returned == boolean.class ? (Object) false : returned == int.class ? (Object) 0 : returned == float.class ? (Object) 0f : null;
            }
        }));
    }

    /** ICreator: the factories and the map fragment's delegate. */
    public static class Creator {
        public ICameraUpdateFactoryDelegate zze() {
            return delegate(ICameraUpdateFactoryDelegate.class, new CameraUpdates());
        }

        public zzi zzj() {
            return delegate(zzi.class, new Bitmaps());
        }

        public IMapFragmentDelegate zzf(IObjectWrapper activity) {
            return delegate(IMapFragmentDelegate.class, new MapFragment());
        }
    }

    /** A camera update: where the camera goes, and its zoom (NaN keeps the zoom). */
    static final class Move {
        final LatLng target;
        final float zoom;

        Move(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    /** ICameraUpdateFactoryDelegate. */
    public static class CameraUpdates {
        public IObjectWrapper newLatLng(LatLng target) {
            return ObjectWrapper.wrap(new Move(target, Float.NaN));
        }

        public IObjectWrapper newLatLngZoom(LatLng target, float zoom) {
            return ObjectWrapper.wrap(new Move(target, zoom));
        }

        public IObjectWrapper zoomTo(float zoom) {
            return ObjectWrapper.wrap(new Move(null, zoom));
        }
    }

    /** IBitmapDescriptorFactoryDelegate: a marker icon from a resource. */
    public static class Bitmaps {
        public IObjectWrapper zzj(int resource) {
            return ObjectWrapper.wrap(resource);
        }
    }

    /** IMapFragmentDelegate: a plain view where the map would be drawn, and the map when asked. */
    public static class MapFragment {
        final IGoogleMapDelegate map = delegate(IGoogleMapDelegate.class, new GoogleMap());

        public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, android.os.Bundle state) {
            View view = new View(((LayoutInflater) ObjectWrapper.unwrap(inflater)).getContext());
            view.setBackgroundColor(0xFFE5E3DF);
            return ObjectWrapper.wrap(view);
        }

        public IGoogleMapDelegate getMap() {
            return map;
        }

        public boolean isReady() {
            return true;
        }

        /** As on a phone, the map is handed over on the main thread once it is ready. */
        public void getMapAsync(zzar callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.zzb(map);
                } catch (android.os.RemoteException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** IGoogleMapDelegate: the camera, the listeners told of its moves, and the markers. */
    public static class GoogleMap {
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 1, 0, 0);
        zzn cameraChange;

        public CameraPosition getCameraPosition() {
            return camera;
        }

        public void moveCamera(IObjectWrapper update) throws android.os.RemoteException {
            Move move = (Move) ObjectWrapper.unwrap(update);
            camera = new CameraPosition(move.target != null ? move.target : camera.target,
                    Float.isNaN(move.zoom) ? camera.zoom : move.zoom, 0, 0);
            if (cameraChange != null) {
                cameraChange.zzb(camera);
            }
        }

        /**
         * Moves at once; Play services animates the move.
         */
        public void animateCamera(IObjectWrapper update) throws android.os.RemoteException {
            moveCamera(update);
        }

        /**
         * Duration ignored: the move is made at once, where Play services animates it over that
         * many milliseconds.
         */
        public void animateCameraWithDurationAndCallback(IObjectWrapper update, int millis, zzd callback) throws android.os.RemoteException {
            moveCamera(update);
            if (callback != null) {
                callback.zzb();
            }
        }

        public void setOnCameraChangeListener(zzn listener) {
            cameraChange = listener;
        }

        /** Nothing is drawn, so the map is loaded at once. */
        public void setOnMapLoadedCallback(zzan callback) throws android.os.RemoteException {
            if (callback != null) {
                callback.zzb();
            }
        }

        public IUiSettingsDelegate getUiSettings() {
            // Settings are dropped and read back as false or 0; Play services keeps them.
            return delegate(IUiSettingsDelegate.class, new Object());
        }

        public zzx addMarker(MarkerOptions options) {
            // The marker ignores its options and its getters give null, 0 or false; a Play
            // services marker returns what it was given.
            return delegate(zzx.class, new Object());
        }
    }
}
