package com.android.foundation.executor;

/**
 * Priority of a background task; a later constant (higher ordinal) runs first.
 */
public enum ExecutorPriority {
    /**
     * Order matters: FNBgRunnable compares ordinals, so reordering changes which tasks run first.
     */
    LOW, MEDIUM, HIGH
}
