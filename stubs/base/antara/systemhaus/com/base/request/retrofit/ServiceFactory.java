/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves:
 * builds the Retrofit that the repositories are created from.
 */
package antara.systemhaus.com.base.request.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceFactory {

    private ServiceFactory() {}

    public static Retrofit get(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
