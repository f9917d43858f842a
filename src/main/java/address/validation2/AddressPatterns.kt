package address.validation2

// ex. "<street-name> <2-5>"
val letterPattern =
    Regex("^(?=.*\\b\\p{L}+\\b)(?=.*\\b\\d+.*\\b).*\$")

// ex. "<street-name> <2-5> <C/0>", "<street-name> <2-5>C".
val alphanumericPattern =
    Regex("""^(?=.*\b[\p{L},\d]+\b)(?=.*\b\d+.*\b).*$""")
