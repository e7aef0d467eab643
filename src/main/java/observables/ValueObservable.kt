package observables

import io.reactivex.Observable
import io.reactivex.Observer

/** Observable that lets you provide a value which is then sent to the observer as [onNext] */
abstract class ValueObservable<T> : Observable<T>() {

    /** Provides the value to send to the observer */
    abstract fun provideValue(): T

    /** Called with each new observer before the current value is sent */
    abstract fun emit(observer: Observer<in T>)

    /**
     * Order matters: emit sees the observer before the current value arrives, so each subscriber
     * then gets provideValue() once.
     */
    public override fun subscribeActual(observer: Observer<in T>) {
        emit(observer)
        observer.onNext(provideValue())
    }

    /** Returns an observable that only passes the observer to [emit], without sending the current value */
    fun withoutCurrentValue() : Observable<T> = EmitterObservable()

    /**
     * Inner class so it reuses this instance's emit; subscribers get only what emit delivers.
     */
    inner class EmitterObservable : Observable<T>() {
        public override fun subscribeActual(observer: Observer<in T>) {
            emit(observer)
        }
    }
}
