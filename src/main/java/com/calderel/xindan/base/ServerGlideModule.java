package com.calderel.xindan.base;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.fenrilio.helper.http.AsyHttp;

import java.io.InputStream;

/**
 * Glide module declared in the manifest. While the system property http.server is set
 * (AsyHttp.server), every http or https picture is fetched from that server: the same path and
 * query, with the setting's scheme, host and port. Unset, the URLs stay as written.
 */
public class ServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops Glide's own GlideUrl loaders, so every network picture passes through
        // ServerUrlLoader.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new ServerUrlLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class ServerUrlLoader implements ModelLoader<GlideUrl, InputStream> {
        /**
         * The fetch itself is left to Glide's HTTP loader; this class only changes the URL.
         */
        private final HttpGlideUrlLoader loader = new HttpGlideUrlLoader();

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
            // Read at each load, as the requests read it when they build their URL.
            String server = AsyHttp.server(null);
            // Unset gives null and the URL is loaded unchanged.
            if (server != null) {
                Uri to = Uri.parse(server);
                // Only scheme and authority are swapped; path, query and fragment stay. With a
                // server of scheme http, host H and port 8080, an https picture from any host is
                // fetched over http from H:8080 with the same path. The load key is the new URL,
                // so cached pictures are kept apart per server.
                model = new GlideUrl(Uri.parse(model.toStringUrl()).buildUpon().scheme(to.getScheme())
                        .encodedAuthority(to.getEncodedAuthority()).build().toString());
            }
            return loader.buildLoadData(model, width, height, options);
        }

        @Override
        public boolean handles(GlideUrl model) {
            // Every URL is accepted; the rewrite happens in buildLoadData.
            return true;
        }
    }
}
