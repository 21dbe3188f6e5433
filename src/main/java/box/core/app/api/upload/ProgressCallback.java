package box.core.app.api.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows one upload: the bytes sent (onProgress, in percent) and the answer (onSuccess) or the
 * failure of the request it observes.
 */
public abstract class ProgressCallback<T> implements Observer<T> {

    public abstract void onProgress(int percent);

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable error);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
