package de.velneto.triptracker.service.converter
