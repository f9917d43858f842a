/*
 * Selects which rendering backend draws the scene: Canvas or OpenGL.
 */
package com.privomex.eldator.engine

enum class RenderBackend { Canvas, OpenGL }
