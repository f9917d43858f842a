/*
 * Supplies five ready-made JSON documents keyed by a display title, running from a single text
 * item to a nested card. Every document has the same shape: a version number and a body whose
 * items array holds typed elements such as text, box, image and textButton. A box carries a row or
 * column layout plus its own items array, so elements can nest inside one another to any depth.
 * Sizes are given either as a fixed value or as a flex weight, and styling sits in separate
 * viewStyle, textStyle and imageStyle objects.
 */
package app.json

/**
 * Sample JSON templates
 */
object SampleTemplates {

    /**
     * mapOf keeps insertion order, so iterating templates yields the titles in the order written
     * here. Each value is a raw string that begins with a newline and indentation and is never
     * trimmed; JsonFormatter.validate and prettyPrint trim before checking the first character, so
     * that leading whitespace does not stop these documents from parsing. A new entry needs a
     * unique title, because when mapOf receives a duplicate key only the later value is kept.
     */
    val templates = mapOf(
        "Simple Text" to """
    {
        "version": 1,
        "body": {
            "items": [
                {
                    "type": "text",
                    "text": "Simple Text Example",
                    "textStyle": {
                        "size": 16,
                        "color": "#333333"
                    }
                }
            ]
        }
    }
    """,

        "Box Layout" to """
    {
        "version": 1,
        "body": {
            "items": [
                {
                    "type": "box",
                    "layout": "row",
                    "viewStyle": {
                        "backgroundColor": "#F0F0F0",
                        "cornerRadius": 8,
                        "padding": {
                            "top": 16,
                            "bottom": 16,
                            "left": 16,
                            "right": 16
                        }
                    },
                    "items": [
                        {
                            "type": "text",
                            "text": "Left",
                            "width": {"type": "flex", "value": 1}
                        },
                        {
                            "type": "text",
                            "text": "Right",
                            "width": {"type": "flex", "value": 1},
                            "align": {"horizontal": "right"}
                        }
                    ]
                }
            ]
        }
    }
    """,

        "Image Example" to """
    {
        "version": 1,
        "body": {
            "items": [
                {
                    "type": "image",
                    "imageUrl": "https://picsum.photos/200/100",
                    "width": {"type": "fixed", "value": 200},
                    "height": {"type": "fixed", "value": 100},
                    "imageStyle": {
                        "cornerRadius": 8
                    }
                },
                {
                    "type": "text",
                    "text": "Image with rounded corners",
                    "textStyle": {
                        "size": 14,
                        "color": "#666666"
                    }
                }
            ]
        }
    }
    """,

        "Button Example" to """
    {
        "version": 1,
        "body": {
            "items": [
                {
                    "type": "textButton",
                    "text": "Click Me!",
                    "action": {
                        "type": "web",
                        "data": "https://sendbird.com"
                    },
                    "viewStyle": {
                        "backgroundColor": "#007AFF",
                        "cornerRadius": 8,
                        "padding": {
                            "top": 12,
                            "bottom": 12,
                            "left": 24,
                            "right": 24
                        }
                    },
                    "textStyle": {
                        "color": "#FFFFFF",
                        "weight": "bold"
                    }
                }
            ]
        }
    }
    """,

        "Complex Layout" to """
    {
        "version": 1,
        "body": {
            "items": [
                {
                    "type": "box",
                    "layout": "column",
                    "viewStyle": {
                        "backgroundColor": "#FFFFFF",
                        "cornerRadius": 12,
                        "padding": {
                            "top": 16,
                            "bottom": 16,
                            "left": 16,
                            "right": 16
                        },
                        "borderWidth": 1,
                        "borderColor": "#E0E0E0"
                    },
                    "items": [
                        {
                            "type": "box",
                            "layout": "row",
                            "items": [
                                {
                                    "type": "image",
                                    "imageUrl": "https://picsum.photos/50/50",
                                    "width": {"type": "fixed", "value": 50},
                                    "height": {"type": "fixed", "value": 50},
                                    "imageStyle": {
                                        "cornerRadius": 25
                                    }
                                },
                                {
                                    "type": "box",
                                    "layout": "column",
                                    "width": {"type": "flex", "value": 1},
                                    "viewStyle": {
                                        "margin": {"left": 12}
                                    },
                                    "items": [
                                        {
                                            "type": "text",
                                            "text": "John Doe",
                                            "textStyle": {
                                                "size": 16,
                                                "weight": "bold",
                                                "color": "#333333"
                                            }
                                        },
                                        {
                                            "type": "text",
                                            "text": "Software Engineer",
                                            "textStyle": {
                                                "size": 14,
                                                "color": "#666666"
                                            }
                                        }
                                    ]
                                }
                            ]
                        },
                        {
                            "type": "text",
                            "text": "This is a complex layout example showcasing nested boxes, images, and text with various styling options.",
                            "viewStyle": {
                                "margin": {"top": 12}
                            },
                            "textStyle": {
                                "size": 14,
                                "color": "#333333"
                            }
                        },
                        {
                            "type": "box",
                            "layout": "row",
                            "viewStyle": {
                                "margin": {"top": 12}
                            },
                            "items": [
                                {
                                    "type": "textButton",
                                    "text": "Like",
                                    "width": {"type": "flex", "value": 1},
                                    "viewStyle": {
                                        "backgroundColor": "#007AFF",
                                        "cornerRadius": 6,
                                        "padding": {"top": 8, "bottom": 8},
                                        "margin": {"right": 6}
                                    },
                                    "textStyle": {
                                        "color": "#FFFFFF",
                                        "size": 14
                                    }
                                },
                                {
                                    "type": "textButton",
                                    "text": "Share",
                                    "width": {"type": "flex", "value": 1},
                                    "viewStyle": {
                                        "backgroundColor": "#34C759",
                                        "cornerRadius": 6,
                                        "padding": {"top": 8, "bottom": 8},
                                        "margin": {"left": 6}
                                    },
                                    "textStyle": {
                                        "color": "#FFFFFF",
                                        "size": 14
                                    }
                                }
                            ]
                        }
                    ]
                }
            ]
        }
    }
    """
    )
}
