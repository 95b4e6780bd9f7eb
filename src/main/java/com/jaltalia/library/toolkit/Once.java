package com.jaltalia.library.toolkit;

/**
 * 반복 동작 중 딱 한번만 한 번 실행되는 코드 블록
 */
public interface Once {

    /**
     * Run at most once until OnceRun.endRun re-arms it.
     */
    public void onceRun();
}
