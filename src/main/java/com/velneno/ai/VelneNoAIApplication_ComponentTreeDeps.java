package com.velneno.ai;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

/**
 * Marker for the Hilt application component tree. It contains no code.
 */
@ComponentTreeDeps
public final class VelneNoAIApplication_ComponentTreeDeps {
}
