package helpcentre.form.compose
