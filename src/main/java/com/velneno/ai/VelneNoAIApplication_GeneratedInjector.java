/*
 * Empty Hilt entry point installed in SingletonComponent; Hilt_VelneNoAIApplication casts its
 * component to it, which SingletonC implements.
 */
package com.velneno.ai;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = VelneNoAIApplication.class
)
public interface VelneNoAIApplication_GeneratedInjector {
}
