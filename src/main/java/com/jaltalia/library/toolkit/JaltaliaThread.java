/*
 * Small threading helpers: a sleep that swallows interruption, a wrapper that runs an
 * AsyncTaskMethod's three hooks through an AsyncTask, and ParallelWork. ParallelWork is a fixed
 * set of threads built from exactly as many Runnables as its Builder was given a count for. The
 * threads are created at build time but start only when startTogether or startAt is called, and
 * joinAt or joinTogether then wait for them.
 */
package com.jaltalia.library.toolkit;

import android.os.AsyncTask;

import java.util.ArrayList;

public class JaltaliaThread {
        public static void sleep(int delayTime) {
                // An interrupt is printed and dropped, so the sleep may end early and the thread's
                // interrupt status stays cleared.
                try { Thread.sleep(delayTime); } catch (InterruptedException e) { e.printStackTrace(); }
        }
        public static abstract class AsyncTaskMethod {
                public abstract void doInBackground();
                public void onPreExecute() { };
                public void onPostExecute() { };
        }
        /**
         * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
         * worker; each call starts one new task and no result is passed back.
         */
        public static void asyncVoidTaskStart(final JaltaliaThread.AsyncTaskMethod asyncTaskMethod) {
                new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                                super.onPreExecute();
                                asyncTaskMethod.onPreExecute();
                        }
                        @Override
                        protected Void doInBackground(Void... params) {
                                asyncTaskMethod.doInBackground();
                                return null;
                        }
                        @Override
                        protected void onPostExecute(Void param) {
                                super.onPostExecute(param);
                                asyncTaskMethod.onPostExecute();
                        }
                }.execute();
        }

        public static class ParallelWork {
                private final int THREAD_COUNT;
                private final Thread[] THREAD_POOL;

                private ParallelWork(int count, ArrayList<Runnable> runnableList) {
                        this.THREAD_COUNT = count;
                        THREAD_POOL = new Thread[count];
                        for (int i = 0; i < THREAD_COUNT; i++)
                                THREAD_POOL[i] = new Thread(runnableList.get(i));
                }

                /**
                 * A Thread can start only once, so calling this after startAt, or calling it
                 * twice, throws IllegalThreadStateException.
                 */
                public void startTogether() {
                        for(Thread th : THREAD_POOL) th.start();
                }

                public void startAt(int threadIndex) {
                        THREAD_POOL[threadIndex].start();
                }

                public void joinAt(int threadIndex) {
                        try {
                                THREAD_POOL[threadIndex].join();
                        } catch (InterruptedException ie) {
                                ie.printStackTrace();
                        }
                }
                public void joinTogether() {
                        // Joins in index order; an interrupt during one join is printed and the
                        // loop moves on to the next thread.
                        for(Thread th : THREAD_POOL)
                                try { th.join(); } catch (InterruptedException ie) { ie.printStackTrace(); }
                }

                private boolean isAliveAt(int threadIndex) {
                        return THREAD_POOL[threadIndex].isAlive();
                }

                public static class Builder {
                        private final int THREAD_COUNT;
                        private int count;
                        private ArrayList<Runnable> runnableList;
                        public Builder(int threadCount) {
                                count = 0;
                                runnableList = new ArrayList<Runnable>();
                                this.THREAD_COUNT = threadCount;
                        }

                        public Builder addRunnable(Runnable target) {
                                // For Builder(2), two addRunnable calls fill it and a third throws
                                // ArrayIndexOutOfBoundsException. Calling build after only one
                                // throws IllegalStateException, so a built ParallelWork always has
                                // one Runnable per thread.
                                if(count >= THREAD_COUNT) throw new ArrayIndexOutOfBoundsException();
                                runnableList.add(target);
                                count++;
                                return this;
                        }

                        public ParallelWork build() {
                                if(count < THREAD_COUNT) throw new IllegalStateException("Lack of Runnable Object");
                                return new ParallelWork(THREAD_COUNT, runnableList);
                        }
                }
        }
}
