# Placeholder for the original visual (a magic circle drawn with particles).
