/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves:
 * the request manager of a screen. It enqueues a Retrofit call and hands its outcome to the
 * screen's callbacks on the main thread: a 2xx reply to onResponse, a refused request's body text
 * or a failure's message to onError.
 */
package antara.systemhaus.com.base.request.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestManager {

    private static final AtomicInteger PENDING = new AtomicInteger();

    /** True when no request of any screen is waiting for its reply or for its callbacks to run. */
    public static boolean isIdle() {
        return PENDING.get() == 0;
    }

    public <T> LazyRequest<T> lazyCall(Call<RequestResult<T>> call) {
        return new LazyRequest<>(call);
    }

    public static class LazyRequest<T> {

        private final Call<RequestResult<T>> call;
        private Consumer<String> errorConsumer = message -> {};
        private Consumer<RequestResult<T>> responseConsumer = result -> {};

        LazyRequest(Call<RequestResult<T>> call) {
            this.call = call;
        }

        public LazyRequest<T> onError(Consumer<String> consumer) {
            this.errorConsumer = consumer;
            return this;
        }

        public LazyRequest<T> onResponse(Consumer<RequestResult<T>> consumer) {
            this.responseConsumer = consumer;
            return this;
        }

        public void execute() {
            PENDING.incrementAndGet();
            call.enqueue(new Callback<RequestResult<T>>() {
                @Override
                public void onResponse(Call<RequestResult<T>> call, Response<RequestResult<T>> response) {
                    if (response.isSuccessful()) {
                        RequestResult<T> body = response.body();
                        onMainThread(() -> responseConsumer.accept(body));
                    } else {
                        onMainThread(() -> errorConsumer.accept(errorText(response)));
                    }
                }

                @Override
                public void onFailure(Call<RequestResult<T>> call, Throwable t) {
                    onMainThread(() -> errorConsumer.accept(String.valueOf(t.getMessage())));
                }
            });
        }

        private static String errorText(Response<?> response) {
            try {
                String text = response.errorBody() == null ? "" : response.errorBody().string();
                return text.isEmpty() ? "HTTP " + response.code() : text;
            } catch (IOException e) {
                return String.valueOf(e.getMessage());
            }
        }

        private static void onMainThread(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    callback.run();
                } finally {
                    PENDING.decrementAndGet();
                }
            });
        }
    }
}
