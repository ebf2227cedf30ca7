package app.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/**
 *
 * <h5>函数介绍</h5>
 * <li>对象池是一个很大的概念技术范畴，在android中专门有一个池的接口
 * {@link Pool},简单可以用一个列表保存对象就是一个通用的对象池了。
 * 但是要实现一个好的对象池需要考虑的因素比较多，例如：
 * <li>1、对象的空间不要太大，而且会频繁申请释放的对象才需要池化，否则维护成本可能比新建和释放还大
 * <li>2、线程安全可能要考虑
 * <li>3、对象的引用计数
 * <li>4、对于对象池中的对象的数量上限问题
 * <li>5、对于对象池中脏数据的处理
 * <li>6、线程池中对象的优先使用
 * <li>7、容错处理
 */
public final class FactoryPools {

    /**
     * @param <T>  数据的类型
     */
    public static final class SynchronizedPool<T> implements Pool<T> {

        /**
         * This delegate holds the instances; this wrapper adds creation on demand, release marking
         * and reset.
         */
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SynchronizedPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A pooled instance is reused when one is available; the factory is called only when
            // the pool is empty.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    // The message is built but not written to the log.
                    new StringBuilder("Created new ").append(result.getClass()).toString();
                }
            }
            // Poolable instances are marked as not released on every acquire, whether reused or
            // newly created.
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The instance is marked released before the resetter runs and before it goes back
            // into the pool.
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // Reset happens before pool.release, so any instance stored in the pool has already
            // been reset.
            resetter.reset(instance);
            // Returns the wrapped pool's answer. A SimplePool returns false when it is already
            // full, and the instance is then dropped.
            return pool.release(instance);
        }
    }

    /**
     * Objects that carry a StateVerifier, so the pool can flag them as acquired or released.
     */
    public interface Poolable {

        @NonNull
        StateVerifier getVerifier();
    }

    private static final String TAG = "FactoryPools";

    /**
     * Returns a Pool wrapping a new SimplePool with the given maximum size, using the given factory
     * to allocate new instances when necessary. Released instances are not reset.
     */
    public static <T extends Poolable> Pool<T> create(int maxPoolSize, Factory<T> factory) {
        // maxPoolSize limits how many released instances are kept. SimplePool rejects a size of
        // zero or less.
        SimplePool<T> pool = new SimplePool<>(maxPoolSize);
        // The no-op resetter leaves released instances unchanged, so callers must clear any state
        // themselves.
        Resetter resetter = EMPTY_RESETTER;
        return new SynchronizedPool<>(pool, factory, resetter);
    }


    /**
     * Allow an object's internal state to be reset before it is returned to the pool.
     */
    public interface Resetter<T> {
        /**
         * Reset the internal state of the given instance before it is returned to the pool.
         *
         * @param object The instance to reset.
         */
        void reset(T object);
    }

    /**
     * Supplies fresh instances when the pool has none to hand out.
     */
    public interface Factory<T> {
        /**
         * Return a new instance of the object.
         */
        T create();
    }

    /**
     * Shared resetter that leaves the object untouched. It is used when pooled objects need no
     * cleanup.
     */
    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };
}
